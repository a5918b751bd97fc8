/*
 * Signs the user in by phone or by Telegram and stores the returned session ID in UserPref, so
 * later requests can use it.
 */
package com.norneno.domain.command

import api.client.ApiHandler
import com.norneno.data.pref.UserPref
import com.norneno.data.ws.response.AuthResponse
import com.google.gson.JsonObject

class SignInCommand(private val isTelegram: Boolean, private val json: JsonObject)
    : AbsCommand<AuthResponse>(AuthResponse::class.java) {

    override fun execute(): AuthResponse {
        // The flag only picks which action name goes to the same signIn endpoint.
        val action = if (isTelegram) "sign_in_by_telegram" else "sign_in_by_phone"
        val response = api.signIn(action, json).execute()
        val body = ApiHandler.handleApiResponse(response, AuthResponse::class.java)

        // Saves only when both auth and sessionId are present; the body is returned either way.
        body.auth?.sessionId?.also {
            UserPref.saveSessionId(it)
        }

        return body
    }

}
