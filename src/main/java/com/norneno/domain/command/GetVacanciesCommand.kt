/*
 * Fetches vacancies by posting the stored timestamp and returns the decoded reply; the cache key
 * is a fixed string, so every instance shares one key.
 */
package com.norneno.domain.command

import api.client.ApiHandler.handleApiResponse
import com.norneno.data.ws.response.VacanciesResponse
import com.google.gson.JsonObject

class GetVacanciesCommand : AbsCommand<VacanciesResponse>(VacanciesResponse::class.java) {

    override fun getCacheKey(): String {
        return "vacancies"
    }

    override fun execute(): VacanciesResponse {
        val body = JsonObject()
        body.addProperty("timestamp", timestampValue)

        val response = getApi().getVacancies(body).execute()
        return handleApiResponse(response, VacanciesResponse::class.java)
    }
}
