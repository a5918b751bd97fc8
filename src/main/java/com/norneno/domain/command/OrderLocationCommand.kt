/*
 * Posts the order id under the key order_id to the order location endpoint with a blocking call
 * and returns the reply decoded by handleApiResponse.
 */
package com.norneno.domain.command

import api.client.ApiHandler.handleApiResponse
import com.norneno.data.ws.response.OrderLocationResponse
import com.google.gson.JsonObject

class OrderLocationCommand(val orderId: String) : AbsCommand<OrderLocationResponse>(OrderLocationResponse::class.java) {

    override fun execute(): OrderLocationResponse {
        val body = JsonObject()
        body.addProperty("order_id", orderId)
        val response = getApi().getOrderLocation(body).execute()
        return handleApiResponse(response, OrderLocationResponse::class.java)
    }
}
