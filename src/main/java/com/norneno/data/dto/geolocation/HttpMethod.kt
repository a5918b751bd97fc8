/*
 * The HTTP verb that a GeoEndpoint is called with.
 */
package com.norneno.data.dto.geolocation

enum class HttpMethod {
    GET,
    POST
}
