/*
 * Checks an order's transaction by sending its id as order_id to checkTransaction, and returns the
 * reply as a SendWebOrderResponse built by ApiHandler.
 */
package com.norneno.domain.command

import com.norneno.data.ws.response.SendWebOrderResponse
import api.client.ApiHandler
import com.google.gson.JsonObject

class CheckTransactionCommand(private val orderId: String) : AbsCommand<SendWebOrderResponse>(SendWebOrderResponse::class.java) {

    override fun execute(): SendWebOrderResponse {
        val json = JsonObject()
        json.addProperty("order_id", orderId)
        val response = getApi().checkTransaction(json).execute()
        return ApiHandler.handleApiResponse(response, SendWebOrderResponse::class.java)
    }
}
