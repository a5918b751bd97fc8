package com.norneno.domain.googlepay

import android.content.Context
import android.content.Intent
import com.crashlytics.CrashlyticsManager
import ui.BaseActivity

/**
 * Keeps a Google Pay enabled flag and an order ID that callers can read but only this object can
 * set.
 */
object GooglePayManager {

    var isGooglePayEnabled = false
        private set

    var orderId: String? = null
        private set

    /**
     * Sets the flag to false whatever context is passed.
     */
    fun checkIsGooglePayEnabled(context: Context) {
        isGooglePayEnabled =
            false
    }

    fun reqPayment(
        activity: BaseActivity,
        currency: String,
        merchantId: String,
        gateway: String,
        requestCode: Int,
        orderId: String,
    ) {
        // When the flag is false, this logs a message to Crashlytics and returns early.
        if (!isGooglePayEnabled) {
            CrashlyticsManager.logMessage("Request Payment when google pay disable")
            return
        }
    }

    /**
     * Returns null when no intent comes back, and otherwise the fixed string
     * "GOOGLE_PAY_CANCELLED", whatever the codes are.
     */
    fun holdResult(requestCode: Int, resultCode: Int, data: Intent?): String? {
        if (data == null) return null
        return "GOOGLE_PAY_CANCELLED"
    }

}
