/*
 * Asks the settings API for the server time, sending the device's current time, and returns the
 * decoded reply.
 */
package com.norneno.domain.command

import api.client.ApiHandler.handleApiResponse
import com.norneno.data.ws.response.TimeResponse
import com.google.gson.JsonObject
import java.util.Calendar

class GetTimeCommand : AbsCommand<TimeResponse>(TimeResponse::class.java) {

    override fun execute(): TimeResponse {
        // Whole seconds since the epoch; integer division drops the milliseconds, so 1700000000999
        // ms becomes 1700000000.
        val currentTimestamp = Calendar.getInstance().timeInMillis / 1000
        val jsonObject = JsonObject()
        jsonObject.addProperty("timestamp", currentTimestamp)
        val response = getSettingsApi().getServerTime(jsonObject).execute()
        return handleApiResponse(response, TimeResponse::class.java)
    }
}
