/*
 * Sends a complaint about one feedback entry by putting feedback_id and message in the body for
 * sendComplaint, and returns the reply as a SuccessResponse built by ApiHandler.
 */
package com.norneno.domain.command

import com.norneno.data.ws.response.SuccessResponse
import api.client.ApiHandler
import com.google.gson.JsonObject

class ComplaintCommand(val feedbackId: Int, val message: String): AbsCommand<SuccessResponse>(SuccessResponse::class.java) {

    override fun execute(): SuccessResponse {
        val json = JsonObject()
        json.addProperty("feedback_id", feedbackId)
        json.addProperty("message", message)

        val response = getApi().sendComplaint(json).execute()
        return ApiHandler.handleApiResponse(response, SuccessResponse::class.java)
    }

}
