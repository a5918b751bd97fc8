/*
 * Requests translations from the settings API with a blocking call, sending a fixed file id and
 * the stored timestamp, and returns the decoded reply.
 */
package com.norneno.domain.command

import api.client.ApiHandler.handleApiResponse
import com.norneno.data.ws.response.TranslateResponse
import com.google.gson.JsonObject
import java.util.Locale

class GetTranslateCommand : AbsCommand<TranslateResponse>(TranslateResponse::class.java) {

    /**
     * The key is the default locale's language code, so each language gets its own key.
     */
    override fun getCacheKey(): String? {
        return Locale.getDefault().language
    }

    override fun execute(): TranslateResponse {
        val body = JsonObject()
        body.addProperty("file_id", "30")
        body.addProperty("timestamp", timestampValue)

        val response = getSettingsApi().translate(body).execute()
        return handleApiResponse(response, TranslateResponse::class.java)
    }
}
