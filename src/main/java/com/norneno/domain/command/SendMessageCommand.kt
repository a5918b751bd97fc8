package com.norneno.domain.command

import api.client.ApiHandler
import com.norneno.data.ws.response.SuccessResponse
import com.google.gson.JsonObject

/**
 * Call HTTP request to send message
 * @param jsonObject json object with parameters
 *
 * @see SuccessResponse
 */
class SendMessageCommand(val jsonObject: JsonObject)
    : AbsCommand<SuccessResponse>(SuccessResponse::class.java) {

    /**
     * jsonObject is sent unchanged, so the caller must build every message field.
     */
    override fun execute(): SuccessResponse {
        val response = api.sendChatMessage(jsonObject).execute()
        return ApiHandler.handleApiResponse(response, SuccessResponse::class.java)
    }

}
