package com.norneno.domain.managers

import com.norneno.data.dto.PhoneInfo
import com.norneno.data.dto.auth.AuthDto
import com.norneno.data.pref.LocationPref
import java.util.Locale
import n9.d_2
import n9.k_2

object AuthManager {

    /**
     * Only non-null fields are written, so an absent field sends no key at all.
     */
    fun mapJson(authDto: AuthDto): k_2 {
        val json = k_2()
        authDto.phone?.let {
            val pDto = PhoneInfo(LocationPref.getPhoneFormatId(), it)
            // Phone, name, gender and captcha keys come from the Kotlin property names, so
            // renaming those properties changes the keys sent.
            json.p(AuthDto::phone.name, d_2().A(pDto))
        }
        authDto.name?.let {
            json.u(AuthDto::name.name, it)
        }
        authDto.gender?.let {
            // Locale.US keeps the lowercasing independent of the device locale.
            json.u(AuthDto::gender.name, it.name.lowercase(Locale.US))
        }
        authDto.birthday?.let {
            json.u("date_of_birth", it)
        }
        authDto.captcha?.let {
            json.u(AuthDto::captcha.name, it)
        }
        authDto.code?.let {
            json.u("security_code", it)
        }
        authDto.referralCode?.let {
            json.u("referral_code", it)
        }
        authDto.requestId?.let {
            json.u("request_id", it)
        }
        return json
    }

}
