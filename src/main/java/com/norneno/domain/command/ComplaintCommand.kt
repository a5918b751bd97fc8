package com.norneno.domain.command

import com.norneno.data.ws.response.SuccessResponse
import api.client.ApiHandler
import n9.k_2

/**
 * Unlike the other commands, feedbackId and message are public.
 */
class ComplaintCommand(val feedbackId: Int, val message: String): AbsCommand<SuccessResponse>(SuccessResponse::class.java) {

    /**
     * No timestamp is added here, unlike BonusesCommand and ClientCommand.
     */
    override fun execute(): SuccessResponse {
        val json = k_2()
        json.s("feedback_id", feedbackId)
        json.u("message", message)

        val response = getApi().sendComplaint(json).execute()
        return ApiHandler.handleApiResponse(response, SuccessResponse::class.java)
    }

}
