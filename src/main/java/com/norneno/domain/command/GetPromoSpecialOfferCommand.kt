/*
 * Sends the given promo code under the key promo_code to the promo offer endpoint with a blocking
 * call and returns the reply decoded by handleApiResponse.
 */
package com.norneno.domain.command

import api.client.ApiHandler.handleApiResponse
import com.norneno.data.ws.response.GetPromoOfferResponse
import com.google.gson.JsonObject

class GetPromoSpecialOfferCommand(private val promocode: String) : AbsCommand<GetPromoOfferResponse>(GetPromoOfferResponse::class.java) {

    override fun execute(): GetPromoOfferResponse {
        val jsonObject = JsonObject()
        jsonObject.addProperty("promo_code", promocode)

        val response = getApi().getPromoOffer(jsonObject).execute()
        return handleApiResponse(response, GetPromoOfferResponse::class.java)
    }
}
