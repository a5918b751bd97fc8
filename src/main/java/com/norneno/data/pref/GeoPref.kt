/*
 * Keeps the geocoding protocol as JSON in the "geo" preferences. Each URL and header getter parses
 * that JSON again on every read, and gives null when no protocol is kept or the protocol lacks
 * that endpoint.
 */
package com.norneno.data.pref

import com.norneno.data.dto.geolocation.GeoProtocol

object GeoPref : Pref("geo") {

    /** Kept from the geocoding protocol answer. */
    var geoProtocol: GeoProtocol?
        get() = read(PROTOCOL, GeoProtocol::class.java)
        set(value) = write(PROTOCOL, value)

    val searchGeoUrl: String?
        get() = geoProtocol?.search?.url

    val searchGeoHeaders: Map<String, String>?
        get() = geoProtocol?.search?.headers

    val reverseGeoUrl: String?
        get() = geoProtocol?.reverse?.url

    val reverseGeoHeaders: Map<String, String>?
        get() = geoProtocol?.reverse?.headers

    private const val PROTOCOL = "protocol"
}
