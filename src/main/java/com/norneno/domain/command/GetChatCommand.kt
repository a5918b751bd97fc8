/*
 * Posts the caller's JSON object to the chat endpoint with a blocking call and returns the reply
 * decoded by handleApiResponse.
 */
package com.norneno.domain.command

import api.client.ApiHandler.handleApiResponse
import com.norneno.data.ws.response.GetChatResponse
import com.google.gson.JsonObject

class GetChatCommand(val jsonObject: JsonObject) : AbsCommand<GetChatResponse>(GetChatResponse::class.java) {

    override fun execute(): GetChatResponse {
        val response = getApi().getChat(jsonObject).execute()
        return handleApiResponse(response, GetChatResponse::class.java)
    }
}
