/*
 * Sends the caller-built body to authorize and, when the reply is not an error, copies its access
 * token and account id into DomainUtils; an error reply leaves both unchanged.
 */
package com.norneno.domain.command

import com.norneno.data.ws.response.AuthorizationResponse
import api.client.ApiHandler
import com.norneno.domain.utility.DomainUtils
import com.google.gson.JsonObject

class GetAuthorizationCommand(private val body: JsonObject) : AbsCommand<AuthorizationResponse>(AuthorizationResponse::class.java) {

    override fun execute(): AuthorizationResponse {
        val response = getApi().authorize(body).execute()
        return ApiHandler.handleApiResponse(response, AuthorizationResponse::class.java)
            .also { if (!it.isError) { DomainUtils.tokenAccess = it.tokenAccess; DomainUtils.accountId = it.accountId } }
    }
}
