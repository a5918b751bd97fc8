/*
 * Supplies the values that backend requests are built from: platform and project names, device
 * data, the tokens kept from authorization, and the branch and city ids read from LocationPref. A
 * signature is made by joining the uuid, the chain id and the project in getSignData and hashing
 * the result with getSign.
 */
package com.norneno.domain.utility

import android.content.pm.PackageManager
import android.os.Build
import com.norneno.data.pref.LocationPref
import core.AppContainer
import java.security.MessageDigest
import java.util.UUID

/**
 * What the app tells the backend about itself, its user and the chosen branch.
 */
object DomainUtils {

    const val platform = "android"
    const val project = "KaspiyskSalat"

    /** Kept from the authorization answer. */
    var tokenAccess: String? = null
    var accountId: Long? = null

    /** Push messaging can't be had here, so the device has no push token. */
    val tokenDevice: String? = null

    /**
     * Read from the application context, so AppContainer.init must have run first.
     */
    val tokenAuthorization: String
        get() = AppContainer.context.packageName

    val manufacturer: String
        get() = Build.MANUFACTURER

    val userAgent: String
        get() = "$project (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL})"

    /** The branch that serves the chosen district or pickup point. */
    val branchId: String?
        get() = LocationPref.baseBranch()?.branchId?.toString()

    val cityId: String?
        get() = LocationPref.city?.id?.toString()

    /**
     * Gives a new random UUID on every call, so the caller must keep the one it wants to reuse.
     */
    fun getUUIDApplication(): String = UUID.randomUUID().toString()

    /** The chain of this app on the production backend and on the staging one. */
    fun getChainId(production: Boolean): String = if (production) "1" else "2"

    /**
     * For example, uuid "abc" on production gives "abc1" followed by the project name.
     */
    fun getSignData(production: Boolean, uuid: String): String = uuid + getChainId(production) + project

    /** SHA-256 of the data, in lower-case hex. */
    fun getSign(data: String): String =
        MessageDigest.getInstance("SHA-256").digest(data.toByteArray()).joinToString("") { "%02x".format(it) }

    fun isHaveCamera(): Boolean =
        AppContainer.context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
}
