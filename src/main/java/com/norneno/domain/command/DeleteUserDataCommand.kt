package com.norneno.domain.command

import com.norneno.data.ws.response.SuccessResponse
import api.client.ApiHandler

class DeleteUserDataCommand : AbsCommand<SuccessResponse>(SuccessResponse::class.java) {

    override fun execute(): SuccessResponse {
        // No request body is built, and deleteClient() takes no arguments.
        val response = getApi().deleteClient().execute()
        return ApiHandler.handleApiResponse(response, SuccessResponse::class.java)
    }
}
