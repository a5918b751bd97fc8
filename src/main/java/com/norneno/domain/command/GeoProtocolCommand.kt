/*
 * Fetches the geocoding protocol and, unless the reply is an error, stores it in GeoPref, where
 * GeoCommand's factories read the search and reverse methods.
 */
package com.norneno.domain.command

import com.norneno.data.ws.response.GeocodingProtocolResponse
import api.client.ApiHandler
import com.norneno.data.pref.GeoPref

class GeoProtocolCommand : AbsCommand<GeocodingProtocolResponse>(GeocodingProtocolResponse::class.java) {

    override fun execute(): GeocodingProtocolResponse {
        val response = getApi().getGeocodingProtocol().execute()
        return ApiHandler.handleApiResponse(response, GeocodingProtocolResponse::class.java)
            .also { if (!it.isError) GeoPref.geoProtocol = it.protocol }
    }
}
