/*
 * Keeps the application UUID and the regional settings in the "settings" preferences. The getters
 * below parse the settings JSON again on each call.
 */
package com.norneno.data.pref

import com.norneno.data.dto.foods.RegionalSettings

object SettingsPref : Pref("settings") {

    /**
     * Null until saveApplicationUUID has run.
     */
    val applicationUUID: String?
        get() = prefs.getString(UUID, null)

    fun saveApplicationUUID(uuid: String) = prefs.edit().putString(UUID, uuid).apply()

    /** Kept from the branch data. */
    fun setRegionalSettings(settings: RegionalSettings?) = write(REGIONAL_SETTINGS, settings)

    private val regionalSettings: RegionalSettings?
        get() = read(REGIONAL_SETTINGS, RegionalSettings::class.java)

    fun getDefaultImageUrl(): String? = regionalSettings?.defaultImageUrl

    /** In geolocation mode the address is found by geocoding and must be complete. */
    val isGeolocationMode: Boolean
        get() = regionalSettings?.geolocationMode == true

    private const val UUID = "uuid"
    private const val REGIONAL_SETTINGS = "regional_settings"
}
