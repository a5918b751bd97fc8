package api.client

import com.norneno.data.pref.SettingsPref

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class FallbackUrlInterceptor : Interceptor {

    // Sends the request without a User-Agent header; an invalid request is replaced by one to the default image URL.
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        var newRequest: Request =
            originalRequest.newBuilder().removeHeader("User-Agent").build()
        try {
            return chain.proceed(newRequest)
        } catch (exception: IllegalArgumentException) {
            // Only IllegalArgumentException triggers this. The replacement is a plain GET to the
            // stored default image URL, or to the hard-coded one when none is saved, and it
            // carries none of the original headers.
            newRequest =
                Request.Builder().url(SettingsPref.getDefaultImageUrl() ?: "https://google.com").build()
            return chain.proceed(newRequest)
        }
    }
}
