/*
 * Asks the server to start the cart reminder with a blocking call without parameters and returns
 * the decoded SuccessResponse.
 */
package com.norneno.domain.command

import api.client.ApiHandler.handleApiResponse
import com.norneno.data.ws.response.SuccessResponse

class ReminderInitCommand : AbsCommand<SuccessResponse>(SuccessResponse::class.java) {

    override fun execute(): SuccessResponse {
        val response = getApi().initCartReminder().execute()
        return handleApiResponse(response, SuccessResponse::class.java)
    }
}
