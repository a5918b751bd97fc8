/*
 * Forwards each request unchanged and adds no headers. Only IllegalArgumentException is caught;
 * IOExceptions from proceeding reach the caller.
 */
package api.client

import com.norneno.data.pref.SettingsPref

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RetryInterceptor : Interceptor {

    // An invalid request is replaced by one to the default image URL.
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val originalRequest: Request = chain.request()

        try {
            return chain.proceed(originalRequest)
        } catch (exception: IllegalArgumentException) {
            // The replacement is a bare GET built from scratch, so the original method, body and
            // headers are all dropped.
            val newRequest: Request =
                Request.Builder().url(SettingsPref.getDefaultImageUrl() ?: "https://google.com").build()
            return chain.proceed(newRequest)
        }
    }
}
