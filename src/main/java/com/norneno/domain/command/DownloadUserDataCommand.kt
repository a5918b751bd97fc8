package com.norneno.domain.command

import com.norneno.data.ws.response.SuccessResponse
import api.client.ApiHandler
import n9.k_2

/**
 * The email is the only input, and it is passed without any check before the call.
 */
class DownloadUserDataCommand(
    private val email: String
) : AbsCommand<SuccessResponse>(SuccessResponse::class.java) {

    override fun execute(): SuccessResponse {
        val json = k_2()
        json.u("email", email)
        val response = getApi().clientDownload(json).execute()
        return ApiHandler.handleApiResponse(response, SuccessResponse::class.java)
    }
}
