/*
 * The sign-in and sign-up fields, all optional so that any subset of them can be carried.
 */
package com.norneno.data.dto.auth

import com.norneno.data.dto.Gender

data class AuthDto(
    val phone: String? = null,
    val name: String? = null,
    val gender: Gender? = null,
    val birthday: String? = null,
    val captcha: String? = null,
    val code: String? = null,
    val referralCode: String? = null,
    val requestId: String? = null
)
