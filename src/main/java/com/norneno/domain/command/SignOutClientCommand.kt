package com.norneno.domain.command

import api.client.ApiHandler
import com.norneno.data.pref.UserPref
import com.norneno.data.ws.response.ClientResponse

/**
 * Call HTTP request to user sign out
 *
 * @see ClientResponse
 */
class SignOutClientCommand :
    AbsCommand<ClientResponse>(ClientResponse::class.java) {

    override fun execute(): ClientResponse {
        val response = api.signOut().execute()
        val body = ApiHandler.handleApiResponse(response, ClientResponse::class.java)

        // The stored session ID is cleared only when the response has data. Otherwise the old
        // session remains saved.
        if (body.data != null) {
            // clear session ID
            UserPref.saveSessionId(null)
        }

        return body
    }
}
