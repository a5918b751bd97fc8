/*
 * Turns a Retrofit answer into a response object that callers never get as null.
 */
package api.client

import com.norneno.data.ws.response.BaseResponse
import retrofit2.Response

object ApiHandler {

    /** The answer's body on success; otherwise a new instance with isError and the HTTP message set. */
    fun <T : BaseResponse> handleApiResponse(response: Response<out T?>, responseClass: Class<T>): T =
        response.body()?.takeIf { response.isSuccessful }
            ?: responseClass.getDeclaredConstructor().newInstance().apply {
                // Also reached when the call succeeded but its body was null; responseClass needs
                // a no-argument constructor, which Kotlin gives classes whose parameters all have
                // defaults.
                isError = true
                message = response.message()
            }
}
