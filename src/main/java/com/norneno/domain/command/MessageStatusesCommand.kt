/*
 * Sends the given MessageStatusBody as the request body to the message statuses endpoint with a
 * blocking call and returns the reply decoded by handleApiResponse.
 */
package com.norneno.domain.command

import api.client.ApiHandler.handleApiResponse
import com.norneno.data.dto.chat.MessageStatusBody
import com.norneno.data.ws.response.MessageStatusesResponse

class MessageStatusesCommand(private val messageIds: MessageStatusBody) : AbsCommand<MessageStatusesResponse>(MessageStatusesResponse::class.java) {

    override fun execute(): MessageStatusesResponse {
        val response = getApi().getMessageStatuses(messageIds).execute()
        return handleApiResponse(response, MessageStatusesResponse::class.java)
    }
}
