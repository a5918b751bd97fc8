/*
 * The user's delivery address as UserPref keeps it; only street and house decide completeness, and
 * flat is optional.
 */
package com.norneno.data.dto.address

data class Address(
    val street: String? = null,
    val house: String? = null,
    val flat: String? = null
) {
    /** An address can be delivered to once it has a street and a house. */
    val isComplete: Boolean
        get() = !street.isNullOrBlank() && !house.isNullOrBlank()
}
