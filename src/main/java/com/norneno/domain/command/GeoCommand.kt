/*
 * Runs a geocoding request against a configurable foreign URL rather than through ApiHandler. The
 * companion factories read GeoPref for the search or reverse URL, the headers and the HTTP method,
 * and fall back to POST when no protocol is stored. They put the caller's JSON either in the GET
 * query or in the POST body. execute then sends the request and wraps the raw response body in a
 * GeoResponse.
 */
package com.norneno.domain.command

import com.norneno.data.dto.geolocation.HttpMethod
import com.norneno.data.pref.GeoPref
import com.norneno.data.ws.response.GeoResponse
import com.norneno.domain.utility.DomainUtils
import util.JsonConverter
import com.google.gson.JsonObject

class GeoCommand(
    private val url: String?,
    private val query: JsonObject,
    private val headers: Map<String, String>? = null,
    private val mapObject: JsonObject,
    private val httpMethod: HttpMethod
) : ForeignCommand<GeoResponse>(GeoResponse::class.java) {

    override fun execute(): GeoResponse {
        // Nominatim requests get the app's User-Agent added to the headers
        val resultHeaders = if (url?.contains("nominatim.openstreetmap") == true) {
            // When headers is null, headers?.plus returns null, so no User-Agent is added; every
            // factory passes a non-null map, falling back to emptyMap.
            headers?.plus("User-Agent" to DomainUtils.userAgent)
        } else {
            headers
        }

        // GET converts query with JsonConverter and sends it as the query, while POST sends the
        // converted mapObject as the body, so each branch reads only one of the two objects.
        return when (httpMethod) {
            // If body() returns null, !! throws NullPointerException instead of building a
            // GeoResponse.
            HttpMethod.GET -> GeoResponse(getApi().getUrl(url, JsonConverter.convert(query), resultHeaders).execute().body()!!)
            HttpMethod.POST -> GeoResponse(getApi().postUrl(url, resultHeaders, JsonConverter.convert(mapObject)).execute().body()!!)
        }
    }

    companion object {

        fun newSearchInstance(query: JsonObject): GeoCommand {
            // With no stored protocol, for example before GeoProtocolCommand has succeeded, the
            // method falls back to POST.
            val httpMethod = GeoPref.geoProtocol?.search?.method ?: HttpMethod.POST

            return when (httpMethod) {
                HttpMethod.GET -> {
                    GeoCommand(
                        url = GeoPref.searchGeoUrl,
                        query = query,
                        headers = GeoPref.searchGeoHeaders ?: emptyMap(),
                        mapObject = JsonObject(),
                        httpMethod = httpMethod
                    )
                }
                // POST leaves query empty and sends the caller's object as mapObject.
                HttpMethod.POST -> {
                    GeoCommand(
                        url = GeoPref.searchGeoUrl,
                        query = JsonObject(),
                        headers = GeoPref.searchGeoHeaders ?: emptyMap(),
                        mapObject = query,
                        httpMethod = httpMethod
                    )
                }
            }
        }

        fun newReverseInstance(query: JsonObject): GeoCommand {
            val httpMethod = GeoPref.geoProtocol?.reverse?.method ?: HttpMethod.POST

            return when (httpMethod) {
                HttpMethod.GET -> {
                    // mapObject also receives query here, but the GET branch of execute reads only
                    // query.
                    GeoCommand(
                        url = GeoPref.reverseGeoUrl,
                        query = query,
                        headers = GeoPref.reverseGeoHeaders ?: emptyMap(),
                        mapObject = query,
                        httpMethod = httpMethod
                    )
                }
                HttpMethod.POST -> {
                    GeoCommand(
                        url = GeoPref.reverseGeoUrl,
                        query = JsonObject(),
                        headers = GeoPref.reverseGeoHeaders ?: emptyMap(),
                        mapObject = query,
                        httpMethod = httpMethod
                    )
                }
            }
        }
    }
}
