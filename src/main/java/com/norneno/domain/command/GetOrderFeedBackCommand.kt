/*
 * Requests the orders for feedback with a blocking call that sends no parameters and returns the
 * reply decoded by handleApiResponse.
 */
package com.norneno.domain.command

import api.client.ApiHandler.handleApiResponse
import com.norneno.data.ws.response.OrderFeedBackResponse

class GetOrderFeedBackCommand : AbsCommand<OrderFeedBackResponse>(OrderFeedBackResponse::class.java) {

    override fun execute(): OrderFeedBackResponse {
        val response = getApi().getFeedbackOrders().execute()
        return handleApiResponse(response, OrderFeedBackResponse::class.java)
    }
}
