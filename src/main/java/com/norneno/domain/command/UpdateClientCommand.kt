package com.norneno.domain.command

import api.client.ApiHandler
import com.norneno.data.dto.Gender
import com.norneno.data.pref.UserPref
import com.norneno.data.ws.response.ClientResponse
import com.google.gson.JsonObject
import java.util.Locale

/**
 * Call HTTP request to update client data
 * @param name of client
 * @param birthday date of birth of client
 * @param gender selected gender of client
 *
 * @see ClientResponse
 */
class UpdateClientCommand(private val name: String, private val birthday: String?, private val gender: Gender?)
    : AbsCommand<ClientResponse>(ClientResponse::class.java) {

    /**
     * Built once per command instance. A null or empty birthday is left out, and so is a null
     * gender.
     */
    private val json by lazy {
        JsonObject().apply {
            addProperty("name", name)

            if (!birthday.isNullOrEmpty()) {
                addProperty("date_of_birth", birthday)
            }

            gender?.also {
                // Locale.US keeps the lowercasing independent of the device locale, so an enum
                // constant MALE is always sent as "male".
                addProperty("gender", gender.name.lowercase(Locale.US))
            }

        }
    }

    override fun execute(): ClientResponse {
        val response = api.updateClient("update", json).execute()
        val body = ApiHandler.handleApiResponse(response, ClientResponse::class.java)

        // Cached or error responses never overwrite the locally stored client.
        if (!body.isCache && !body.isError) {
            UserPref.client = body.data
        }

        return body
    }

}
