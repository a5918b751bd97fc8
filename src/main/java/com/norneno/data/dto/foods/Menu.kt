/*
 * Menu and regional types read from the branch data: categories, special offers that list foods by
 * id, and the payment methods with the geolocation flag and the default image.
 */
package com.norneno.data.dto.foods

import com.google.gson.annotations.SerializedName

class CategoryFood(val id: Int = 0, val name: String? = null) {
    /** Position of the category in the branch's category list. */
    var index = 0
}

class SpecialOffer(val id: String = "", @SerializedName("foods_id") val foodsId: List<Long>? = null) {
    /** The foods of [foodsId], mapped from the branch's items. */
    var foods: List<Food> = emptyList()
}

class Payment(val id: Int = 0, val type: String? = null) {
    /**
     * Compares the raw type string, so a null or any other type is not Google Pay.
     */
    val isGooglePay: Boolean
        get() = type == "google_pay"
}

class RegionalSettings(
    var payments: List<Payment>? = null,
    @SerializedName("geolocation_mode") val geolocationMode: Boolean = false,
    @SerializedName("default_image_url") val defaultImageUrl: String? = null
)
