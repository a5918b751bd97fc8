/*
 * Switches a command to the client that has no interceptors; timestamps are still recorded through
 * AbsCommand.call.
 */
package com.norneno.domain.command

import api.client.ApiService
import com.norneno.data.ws.response.BaseResponse
import core.AppContainer

/**
 * A request to an absolute URL outside the backend, sent without the backend's headers.
 */
abstract class ForeignCommand<T : BaseResponse>(responseClass: Class<T>) : AbsCommand<T>(responseClass) {

    override fun getApi(): ApiService = AppContainer.foreignApi
}
