/*
 * Requests the history of one order by posting its ID and parsing the reply into
 * OrderHistoryResponse.
 */
package com.norneno.domain.command

import api.client.ApiHandler
import com.norneno.data.ws.response.OrderHistoryResponse
import com.google.gson.JsonObject

/**
 * Updates order history
 * @param orderId Order ID
 *
 * @see OrderHistoryResponse
 */
class UpdateOrderHistoryCommand(private val orderId: String)
    : AbsCommand<OrderHistoryResponse>(OrderHistoryResponse::class.java) {

    override fun execute(): OrderHistoryResponse {
        // The body is a single "order_id" field, for example {"order_id":"42"}.
        val json = JsonObject().apply {
            addProperty("order_id", orderId)
        }
        val response = api.getOrderHistory(json).execute()
        return ApiHandler.handleApiResponse(response, OrderHistoryResponse::class.java)
    }

}
