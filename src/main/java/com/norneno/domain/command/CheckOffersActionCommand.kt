package com.norneno.domain.command

import com.norneno.data.ws.response.OffersIdsResponse
import api.client.ApiHandler
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class CheckOffersActionCommand(
    private val action: String,
    private val offersIds: List<String>
) : AbsCommand<OffersIdsResponse>(OffersIdsResponse::class.java) {

    override fun execute(): OffersIdsResponse {
        val json = JsonObject()
        val ids = JsonArray()

        // Ids are added in list order. An empty offersIds still reaches the checkSpecialOfferAction
        // call, just with no ids added.
        for (id in offersIds) {
            ids.add(id)
        }

        json.add("offers_ids", ids)

        // The action goes alongside the body, so one command serves every action value.
        val response = getApi().checkSpecialOfferAction(action, json).execute()
        return ApiHandler.handleApiResponse(response, OffersIdsResponse::class.java)
    }
}
