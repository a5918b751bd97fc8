/*
 * Holds the application-wide objects, filled once by init from App.onCreate; until then every
 * lateinit property throws when read. api adds the backend headers through HeadersInterceptor,
 * foreignApi uses a bare client, and imageClient chains a fallback interceptor and a retry
 * interceptor for loading images.
 */
package core

import android.content.Context
import androidx.annotation.StringRes
import api.client.ApiService
import api.client.FallbackUrlInterceptor
import api.client.HeadersInterceptor
import api.client.RetryInterceptor
import navigation.Router
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * What the app shares: its context, the backend clients and the router. The backend's base URL is
 * the setting [BASE_URL_SETTING] (a system property), by default the production backend.
 */
object AppContainer {

    const val BASE_URL_SETTING = "backend.url"
    private const val PRODUCTION_URL = "https://api.backend.example/"

    lateinit var context: Context
        private set

    lateinit var api: ApiService
        private set

    /** For absolute URLs outside the backend, without its headers. */
    lateinit var foreignApi: ApiService
        private set

    /** For images: a request that can't be made goes to the default image. */
    lateinit var imageClient: OkHttpClient
        private set

    /**
     * Created along with the object, so it exists before init runs.
     */
    private val router = Router()

    fun init(context: Context) {
        // Keeps the application context, so no activity is held after it ends.
        this.context = context.applicationContext
        val baseUrl = System.getProperty(BASE_URL_SETTING) ?: PRODUCTION_URL
        // Any base URL that does not contain the staging host counts as production, including a
        // custom one.
        val production = !baseUrl.contains("staging.example")
        api = createApi(baseUrl, OkHttpClient.Builder().addInterceptor(HeadersInterceptor(production)).build())
        // Uses the same base URL, so a relative path would still reach the backend, only without
        // its headers.
        foreignApi = createApi(baseUrl, OkHttpClient())
        // Interceptors run in the order they are added: the fallback one sees each request first,
        // and the retry one sits nearer the network.
        imageClient = OkHttpClient.Builder()
            .addInterceptor(FallbackUrlInterceptor())
            .addInterceptor(RetryInterceptor())
            .build()
    }

    /** Translations and server time are served by the same backend. */
    val settingsApi: ApiService
        get() = api

    fun getString(@StringRes id: Int): String = context.getString(id)

    fun router(): Router = router

    private fun createApi(baseUrl: String, client: OkHttpClient): ApiService =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
}
