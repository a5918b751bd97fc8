/*
 * Fetches documents with a blocking call that sends no parameters and returns the reply decoded by
 * handleApiResponse.
 */
package com.norneno.domain.command

import api.client.ApiHandler.handleApiResponse
import com.norneno.data.ws.response.DocumentsResponse

class GetDocumentsCommand : AbsCommand<DocumentsResponse>(DocumentsResponse::class.java) {

    override fun execute(): DocumentsResponse {
        val response = getApi().getDocuments().execute()
        return handleApiResponse(response, DocumentsResponse::class.java)
    }
}
