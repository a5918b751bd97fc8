/*
 * Every property reads or writes the "location" preferences directly, so nothing is held in memory
 * and the next read sees any change. Delivery is the default mode, and baseBranch picks the
 * district or the pickup point according to it. The check methods compare the chosen place with
 * the kept city's lists by id and clear the choice when it is missing.
 */
package com.norneno.data.pref

import com.norneno.data.dto.location.BaseBranch
import com.norneno.data.dto.location.City
import com.norneno.data.dto.location.District
import com.norneno.data.dto.location.Pickup

/**
 * The chosen city and how the user gets the order: delivery to a district or pickup from a point.
 */
object LocationPref : Pref("location") {

    var isDelivery: Boolean
        get() = prefs.getBoolean(DELIVERY, true)
        set(value) = prefs.edit().putBoolean(DELIVERY, value).apply()

    var city: City?
        get() = read(CITY, City::class.java)
        set(value) = write(CITY, value)

    var district: District?
        get() = read(DISTRICT, District::class.java)
        set(value) = write(DISTRICT, value)

    var pickup: Pickup?
        get() = read(PICKUP, Pickup::class.java)
        set(value) = write(PICKUP, value)

    /** The chosen district for delivery, or the chosen pickup point. */
    fun baseBranch(): BaseBranch? = if (isDelivery) district else pickup

    /**
     * Gives 0 when no city is chosen.
     */
    fun getPhoneFormatId(): Int = city?.phoneFormatId ?: 0

    /** Drops a chosen district that the city no longer has; false when it was dropped. */
    fun checkIsDistrictActual(): Boolean =
        isActual(district, city?.districts).also { if (!it) district = null }

    /** Drops a chosen pickup point that the city no longer has; false when it was dropped. */
    fun checkIsPickupActual(): Boolean =
        isActual(pickup, city?.pickups).also { if (!it) pickup = null }

    /**
     * A missing choice counts as current. A null city or list matches nothing, so a chosen place
     * is dropped. For example, district id 7 against city district ids 3 and 5 gives false.
     */
    private fun isActual(chosen: BaseBranch?, all: List<BaseBranch>?): Boolean =
        chosen == null || all.orEmpty().any { it.id == chosen.id }

    private const val DELIVERY = "delivery"
    private const val CITY = "city"
    private const val DISTRICT = "district"
    private const val PICKUP = "pickup"
}
