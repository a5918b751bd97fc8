/*
 * Cancels one order by sending its id as order_id to cancelOrder, and returns the reply as a
 * CancelOrderResponse built by ApiHandler.
 */
package com.norneno.domain.command

import com.norneno.data.ws.response.CancelOrderResponse
import api.client.ApiHandler
import com.google.gson.JsonObject

class CancelOrderCommand(private val orderId: String) : AbsCommand<CancelOrderResponse>(CancelOrderResponse::class.java) {

    override fun execute(): CancelOrderResponse {
        val json = JsonObject()
        json.addProperty("order_id", orderId)
        val response = getApi().cancelOrder(json).execute()
        return ApiHandler.handleApiResponse(response, CancelOrderResponse::class.java)
    }
}
