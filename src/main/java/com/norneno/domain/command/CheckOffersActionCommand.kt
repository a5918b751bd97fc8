package com.norneno.domain.command

import com.norneno.data.ws.response.OffersIdsResponse
import api.client.ApiHandler
import n9.f
import n9.k_2

class CheckOffersActionCommand(
    private val action: String,
    private val offersIds: List<String>
) : AbsCommand<OffersIdsResponse>(OffersIdsResponse::class.java) {

    override fun execute(): OffersIdsResponse {
        val json = k_2()
        val ids = f()

        // Ids are added in list order. An empty offersIds still reaches the p call, just with no
        // ids added.
        for (id in offersIds) {
            ids.q(id)
        }

        json.p("offers_ids", ids)

        // The action goes alongside the body, so one command serves every action value.
        val response = getApi().checkSpecialOffer(action, json).execute()
        return ApiHandler.handleApiResponse(response, OffersIdsResponse::class.java)
    }
}
