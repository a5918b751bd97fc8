package com.norneno.domain.command

import com.norneno.data.ws.response.GeocodingProtocolResponse
import api.client.ApiHandler

/**
 * Takes no parameters. The response is handled by ApiHandler like the other commands.
 */
class GeoProtocolCommand : AbsCommand<GeocodingProtocolResponse>(GeocodingProtocolResponse::class.java) {

    override fun execute(): GeocodingProtocolResponse {
        val response = getApi().getGeocodingProtocol().execute()
        return ApiHandler.handleApiResponse(response, GeocodingProtocolResponse::class.java)
    }
}
