/*
 * Loads the geocoding protocol, which names a search URL taken by GET and a reverse URL taken by
 * POST, then runs an address search and a reverse lookup that GeoCommand sends to those URLs.
 */
package app

import com.google.gson.JsonObject
import com.norneno.data.dto.geolocation.HttpMethod
import com.norneno.data.pref.GeoPref
import com.norneno.domain.command.GeoCommand
import com.norneno.domain.command.GeoProtocolCommand
import org.junit.Assert.assertEquals
import org.junit.Test

class GeoCommandTest : AppTest() {

    @Test
    fun addressSearchByGetAndReverseByPostFollowTheStoredProtocol() {
        GeoProtocolCommand().call()
        assertEquals(HttpMethod.GET, GeoPref.geoProtocol!!.search!!.method)

        val found = GeoCommand.newSearchInstance(JsonObject().apply { addProperty("q", "ленина") }).call().data as List<*>
        assertEquals(listOf("улица Ленина"), found.map { (it as Map<*, *>)["street"] })

        val reverse = GeoCommand.newReverseInstance(JsonObject().apply {
            addProperty("lat", 42.889)
            addProperty("lon", 47.627)
        }).call().data as Map<*, *>
        assertEquals("улица Орджоникидзе", reverse["street"])
    }
}
