/*
 * Common fields of every backend answer. ApiHandler and AbsCommand.call read them to tell fresh,
 * cached and failed answers apart.
 */
package com.norneno.data.ws.response

import com.google.gson.annotations.SerializedName

/**
 * What every answer of the backend carries. A cache answer says that the data kept from the last
 * fresh answer, sent with its timestamp, is still current.
 */
open class BaseResponse {
    @SerializedName("cache")
    var isCache: Boolean = false

    /** Set by ApiHandler when the request failed; the backend never sends it. */
    var isError: Boolean = false

    var message: String? = null

    /**
     * Stays 0 when the answer carries none; AbsCommand keeps it per cache key.
     */
    var timestamp: Long = 0
}
