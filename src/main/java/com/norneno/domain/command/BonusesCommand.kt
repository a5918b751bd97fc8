/*
 * Requests a page of client bonuses by sending limit, last_receive_id and a timestamp, and returns
 * the reply as a ClientBonusesResponse built by ApiHandler.
 */
package com.norneno.domain.command

import com.norneno.data.ws.response.ClientBonusesResponse
import api.client.ApiHandler
import com.google.gson.JsonObject

class BonusesCommand(
    private val limit: Int,
    private val lastId: String?
) : AbsCommand<ClientBonusesResponse>(ClientBonusesResponse::class.java) {

    /**
     * limit and lastId are joined with no separator, and a null lastId prints as null, so limit 20
     * with no lastId gives GetBonusesCommand_20null.
     */
    override fun getCacheKey(): String {
        return "GetBonusesCommand_$limit$lastId"
    }

    override fun execute(): ClientBonusesResponse {
        val json = JsonObject()
        json.addProperty("limit", limit)
        json.addProperty("last_receive_id", lastId)
        json.addProperty("timestamp", getTimestampValue())

        val response = getApi().getClientBonuses(json).execute()
        return ApiHandler.handleApiResponse(response, ClientBonusesResponse::class.java)
    }
}
