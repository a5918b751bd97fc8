package com.norneno.domain.command

import com.norneno.data.ws.response.AuthorizationResponse
import api.client.ApiHandler
import n9.k_2

/**
 * The caller builds the body, and it is passed on unchanged. No timestamp or other fields are
 * added here.
 */
class GetAuthorizationCommand(private val body: k_2) : AbsCommand<AuthorizationResponse>(AuthorizationResponse::class.java) {

    override fun execute(): AuthorizationResponse {
        val response = getApi().getAuthorization(body).execute()
        return ApiHandler.handleApiResponse(response, AuthorizationResponse::class.java)
    }
}
