/*
 * The two genders that the sign-up data in AuthDto can carry.
 */
package com.norneno.data.dto

enum class Gender {
    MALE,
    FEMALE
}
