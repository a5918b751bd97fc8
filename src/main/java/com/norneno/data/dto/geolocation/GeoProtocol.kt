/*
 * Describes the external geocoder as GeoPref keeps it; each endpoint's url, method and headers may
 * be missing.
 */
package com.norneno.data.dto.geolocation

/**
 * Where and how the external geocoder is asked: one endpoint for address search, one for reverse
 * geocoding.
 */
class GeoProtocol(val search: GeoEndpoint? = null, val reverse: GeoEndpoint? = null)

class GeoEndpoint(val url: String? = null, val method: HttpMethod? = null, val headers: Map<String, String>? = null)
