/*
 * Builds a Gson JsonObject request body from an AuthDto and adds only the fields that are
 * non-null, so absent fields are left out rather than sent as JSON null. The phone becomes a
 * nested object that pairs the stored phone format id with the number. Some keys come from Kotlin
 * property names and others are fixed snake_case strings.
 */
package com.norneno.domain.managers

import com.norneno.data.dto.PhoneInfo
import com.norneno.data.dto.auth.AuthDto
import com.norneno.data.pref.LocationPref
import java.util.Locale
import com.google.gson.Gson
import com.google.gson.JsonObject

object AuthManager {

    fun mapJson(authDto: AuthDto): JsonObject {
        val json = JsonObject()
        authDto.phone?.let {
            val phoneInfo = PhoneInfo(LocationPref.getPhoneFormatId(), it)
            // The key is the property name taken by reflection, so renaming AuthDto.phone (or
            // name, gender or captcha) also renames the JSON key.
            json.add(AuthDto::phone.name, Gson().toJsonTree(phoneInfo))
        }
        authDto.name?.let {
            json.addProperty(AuthDto::name.name, it)
        }
        authDto.gender?.let {
            json.addProperty(AuthDto::gender.name, it.name.lowercase(Locale.US))
        }
        authDto.birthday?.let {
            json.addProperty("date_of_birth", it)
        }
        authDto.captcha?.let {
            json.addProperty(AuthDto::captcha.name, it)
        }
        authDto.code?.let {
            json.addProperty("security_code", it)
        }
        authDto.referralCode?.let {
            json.addProperty("referral_code", it)
        }
        authDto.requestId?.let {
            json.addProperty("request_id", it)
        }
        return json
    }

}
