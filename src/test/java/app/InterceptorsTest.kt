/*
 * Checks the OkHttp interceptors of AppContainer: backend requests carry the UUID, signature, user
 * agent and location headers, the UUID is the same after AppContainer starts again, a request to
 * another host carries none of them, and failed image requests fall back to a default image.
 */
package app

import com.norneno.data.dto.foods.RegionalSettings
import com.norneno.data.dto.location.City
import com.norneno.data.dto.location.District
import com.norneno.data.pref.LocationPref
import com.norneno.data.pref.SettingsPref
import com.norneno.domain.command.GetDocumentsCommand
import com.norneno.domain.utility.DomainUtils
import core.AppContainer
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class InterceptorsTest : AppTest() {

    @Test
    fun backendRequestsCarryTheAppHeadersAndKeepTheirUuid() {
        // The Branch, City and District header values checked below come from this city and
        // district; no pickup is set, so no Pickup header is sent.
        LocationPref.city = City(4, districts = listOf(District(2, 11, "Пляж")))
        LocationPref.district = District(2, 11, "Пляж")
        GetDocumentsCommand().call()

        val headers = stub.lastHeaders!!
        val uuid = SettingsPref.applicationUUID!!
        assertEquals(uuid, headers.getFirst("UUID"))
        assertEquals(DomainUtils.getSign(DomainUtils.getSignData(true, uuid)), headers.getFirst("Signature"))
        assertEquals(DomainUtils.userAgent, headers.getFirst("User-Agent"))
        assertEquals(listOf("11", "4", "2", null), listOf("Branch", "City", "District", "Pickup").map { headers.getFirst(it) })

        // the app started again sends the same UUID
        AppContainer.init(AppContainer.context)
        GetDocumentsCommand().call()
        assertEquals(uuid, stub.lastHeaders!!.getFirst("UUID"))

        // other hosts get none of them
        AppContainer.api.getUrl("http://localhost:${stub.port}/geocoder/search", mutableMapOf("q" to "x"), mapOf("Accept-Language" to "ru")).execute()
        // BackendStub's geocoder paths already reject a Session header; the missing UUID shows the
        // other backend headers were left off too for a host other than the backend's.
        assertNull(stub.lastHeaders!!.getFirst("UUID"))
    }

    /** The URLs that an image request reaches when the first [failures] attempts are invalid. */
    private fun imageRequests(failures: Int): List<String> {
        val urls = mutableListOf<String>()
        // newBuilder keeps imageClient's interceptors and this one is added after them, so it runs
        // innermost: it sees each request they pass on, retries and fallbacks included, and
        // answers in place of the network.
        val client = AppContainer.imageClient.newBuilder().addInterceptor { chain ->
            urls += chain.request().url.toString()
            // The first failures attempts throw, standing for an invalid request; later ones get
            // an empty 200 answer.
            if (urls.size <= failures) throw IllegalArgumentException("invalid request")
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("".toResponseBody()).build()
        }.build()
        client.newCall(Request.Builder().url(IMAGE).build()).execute()
        return urls
    }

    @Test
    fun anInvalidImageRequestGoesToTheDefaultImage() {
        // With no default image set, one failure leads to a single request for a fixed fallback
        // URL.
        assertEquals(listOf(IMAGE, "https://google.com/"), imageRequests(failures = 1))

        SettingsPref.setRegionalSettings(RegionalSettings(defaultImageUrl = DEFAULT_IMAGE))
        // RetryInterceptor's request fails too, and FallbackUrlInterceptor sends its own
        assertEquals(listOf(IMAGE, DEFAULT_IMAGE, DEFAULT_IMAGE), imageRequests(failures = 2))
    }

    private companion object {
        const val IMAGE = "https://img.backend.example/foods/101.png"
        const val DEFAULT_IMAGE = "https://img.backend.example/default.png"
    }
}
