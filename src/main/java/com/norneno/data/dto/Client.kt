/*
 * The client's profile as the backend sends it; any field may be absent and then stays null.
 */
package com.norneno.data.dto

import com.google.gson.annotations.SerializedName

data class Client(
    val name: String? = null,
    val phone: PhoneInfo? = null,
    @SerializedName("date_of_birth") val dateOfBirth: String? = null,
    val gender: String? = null
)
