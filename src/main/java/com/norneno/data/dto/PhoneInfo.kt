/*
 * A phone number with the id of the format it is written in.
 */
package com.norneno.data.dto

import com.google.gson.annotations.SerializedName

data class PhoneInfo(
    @SerializedName("format_id") val formatId: Int,
    val number: String
)
