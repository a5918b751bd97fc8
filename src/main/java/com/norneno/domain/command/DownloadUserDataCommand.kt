/*
 * Sends the given email to clientDownload to request the client's data, and returns the reply as a
 * SuccessResponse built by ApiHandler.
 */
package com.norneno.domain.command

import com.norneno.data.ws.response.SuccessResponse
import api.client.ApiHandler
import com.google.gson.JsonObject

class DownloadUserDataCommand(
    private val email: String
) : AbsCommand<SuccessResponse>(SuccessResponse::class.java) {

    override fun execute(): SuccessResponse {
        val json = JsonObject()
        json.addProperty("email", email)
        val response = getApi().clientDownload(json).execute()
        return ApiHandler.handleApiResponse(response, SuccessResponse::class.java)
    }
}
