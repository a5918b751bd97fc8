/*
 * Requests client info with a timestamp and copies the data of a fresh, successful reply into
 * UserPref.client.
 */
package com.norneno.domain.command

import com.norneno.data.pref.UserPref
import com.norneno.data.ws.response.ClientResponse
import api.client.ApiHandler
import com.google.gson.JsonObject

class ClientCommand : AbsCommand<ClientResponse>(ClientResponse::class.java) {

    /**
     * The key includes the session id, so each session gets its own cache entry.
     */
    override fun getCacheKey(): String {
        return "ClientCommand" + UserPref.sessionId
    }

    override fun execute(): ClientResponse {
        val json = JsonObject()
        json.addProperty("timestamp", getTimestampValue())
        val response = getApi().getClientInfo(json).execute()
        val result = ApiHandler.handleApiResponse(response, ClientResponse::class.java)

        // A cached or error result leaves the stored client unchanged.
        if (!result.isCache && !result.isError) {
            UserPref.client = result.data
        }
        return result
    }
}
