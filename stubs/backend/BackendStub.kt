// Stand-in for the app's backend and for the external geocoder, which can't be had here: a small HTTP
// server on this machine's loopback that answers every path the commands call. Each answer is computed
// from the request, from what earlier requests changed (accounts, sessions, clients, chat, reminders,
// orders) and from the data in data.json beside this file.
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class BackendStub private constructor(private val data: JsonObject) {

    private class Failure(val status: Int, message: String) : Exception(message)

    private class Request(val exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val bytes: ByteArray = exchange.requestBody.readBytes()
        val json: JsonObject by lazy {
            if (header("Content-Type")?.contains("json") != true) JsonObject()
            else JsonParser.parseString(String(bytes)).asJsonObject
        }

        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

        fun string(name: String): String =
            json[name]?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() } ?: fail(400, "no $name")

        /** The parts of a multipart/form-data body by name: the file name, if any, and the content. */
        fun parts(): Map<String, Pair<String?, ByteArray>> {
            val boundary = "--" + header("Content-Type").orEmpty().substringAfter("boundary=", "")
            return String(bytes, Charsets.ISO_8859_1).split(boundary).drop(1).dropLast(1).associate { part ->
                val head = part.substringBefore("\r\n\r\n")
                val name = Regex("name=\"([^\"]*)\"").find(head)!!.groupValues[1]
                val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                name to (fileName to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
            }
        }
    }

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val accounts = HashMap<String, Long>()
    private val clients = HashMap<String, JsonObject>()
    private val sessions = HashMap<String, JsonObject>()
    private val reminders = HashSet<String>()
    private val chat = ArrayList<JsonObject>()
    private val orders = data["orders"].asJsonArray.associateBy { it.asJsonObject["id"].asString }

    val port: Int
        get() = server.address.port

    /** The headers of the last request, as they arrived. */
    @Volatile
    var lastHeaders: Headers? = null
        private set

    init {
        server.createContext("/") { exchange ->
            val (status, answer) = try {
                200 to synchronized(this) { answer(Request(exchange)) }
            } catch (failure: Exception) {
                (failure as? Failure)?.status to JsonObject().apply { addProperty("message", failure.toString()) }
            }
            val body = answer.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(status ?: 500, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun answer(request: Request): JsonElement {
        lastHeaders = request.exchange.requestHeaders
        val json = request.json
        return when (request.path + "?" + request.query["action"].orEmpty()) {
            "application?authorization" -> {
                val uuid = request.header("UUID") ?: fail(401, "no UUID")
                val account = accounts.getOrPut(uuid) { accounts.size + 1L }
                obj("token_access" to sign("$uuid:$account"), "account_id" to account)
            }
            "client?sign_in_by_phone" -> signIn("phone:" + (json["phone"]?.asJsonObject?.get("number")?.asString ?: fail(400, "no phone")), json)
            "client?sign_in_by_telegram" -> signIn("telegram:" + request.string("telegram_id"), json)
            "client?info" -> session(request).let { (_, client) -> cached(client, json) }
            "client?update" -> session(request).let { (_, client) ->
                client.addProperty("name", request.string("name"))
                listOf("date_of_birth", "gender").forEach { key -> json[key]?.let { client.add(key, it) } }
                client.addProperty("timestamp", client["timestamp"].asLong + 1)
                obj("data" to client, "timestamp" to client["timestamp"])
            }
            "client?sign_out" -> obj("data" to sessions.remove(session(request).first))
            "client?delete" -> session(request).let { (id, client) ->
                sessions.remove(id)
                clients.values.remove(client)
                success()
            }
            "client?download" -> {
                session(request)
                if (!request.string("email").matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) fail(400, "bad email")
                success()
            }
            "client?bonuses" -> {
                session(request)
                val bonuses = data["bonuses"].asJsonObject
                val lastId = json["last_receive_id"]?.takeUnless { it.isJsonNull }?.asString
                val items = bonuses["data"].asJsonArray.map { it.asJsonObject }
                val page = items.dropWhile { lastId != null && it["id"].asString != lastId }
                    .drop(if (lastId == null) 0 else 1).take(json["limit"].asInt)
                cached(obj("timestamp" to bonuses["timestamp"], "data" to array(page)), json)
            }
            "client/history_orders?" -> obj("data" to array(listOf(order(request))))
            "client/history_order?location" -> obj("data" to order(request)["location"])
            "client/history_order?cancel" -> order(request).let {
                if (it["status"].asString == "delivered") fail(409, "order is delivered")
                it.addProperty("status", "cancelled")
                obj("data" to it)
            }
            "payment?check" -> order(request).let { obj("data" to obj("order_id" to it["id"], "paid" to it["paid"])) }
            "firm/notification_cart?reminder_init" -> success().also { reminders += session(request).first }
            "firm/notification_cart?reminder_delete" ->
                if (reminders.remove(session(request).first)) success() else fail(404, "no reminder")
            "firm/feedback?orders" -> obj("data" to data["feedbacks"])
            "firm/feedback?complaint" -> {
                val id = json["feedback_id"]?.asInt
                if (data["feedbacks"].asJsonArray.none { it.asJsonObject["id"].asInt == id }) fail(404, "no feedback $id")
                request.string("message")
                success()
            }
            "firm/branch?" -> cached(data["branch"].asJsonObject, json)
            "firm/geocoding?protocol" -> {
                val geocoder = "http://localhost:$port/geocoder"
                val headers = obj("Accept-Language" to "ru")
                obj("protocol" to obj(
                    "search" to obj("url" to "$geocoder/search", "method" to "GET", "headers" to headers),
                    "reverse" to obj("url" to "$geocoder/reverse", "method" to "POST", "headers" to headers)))
            }
            "firm/special_offers?get_promo_code" -> {
                val code = request.string("promo_code")
                obj("data" to (data["promo_codes"].asJsonObject[code] ?: fail(404, "no promo code $code")))
            }
            "firm/application?about" -> data["documents"]
            "firm/vacancies?" -> cached(data["vacancies"].asJsonObject, json)
            "firm/vacancies?new_candidate" -> {
                val parts = request.parts()
                val missing = CANDIDATE_PARTS.filter { parts[it]?.second?.isNotEmpty() != true }
                if (missing.isNotEmpty()) fail(400, "missing $missing")
                val vacancy = String(parts.getValue("vacancy_id").second)
                if (data["vacancies"].asJsonObject["data"].asJsonArray.none { it.asJsonObject["id"].asString == vacancy }) {
                    fail(404, "no vacancy $vacancy")
                }
                image(parts["photo"])
                success()
            }
            "firm/chat?" -> obj("data" to array(chat))
            "firm/chat?send_message" -> success().also { message("text", request.string("text")) }
            "firm/chat?send_image" -> {
                val parts = request.parts()
                image(parts["image"])
                success().also { message("image", String(parts["name"]?.second ?: fail(400, "no name"))) }
            }
            "firm/chat?message_statuses" -> {
                val ids = json["messages_ids"].asJsonArray.map { it.asString }
                val read = chat.filter { it["id"].asString in ids }
                read.forEach { it.addProperty("status", "read") }
                obj("data" to array(read))
            }
            "application?translate" -> {
                request.string("file_id")
                val translations = data["translations"].asJsonObject
                val language = translations[request.header("Language")] ?: translations["ru"]
                cached(obj("timestamp" to translations["timestamp"], "data" to language), json)
            }
            "application?time_synchronization" -> obj("timestamp" to System.currentTimeMillis() / 1000)
            "geocoder/search?" -> {
                geocoderHeaders(request)
                val text = request.query["q"] ?: fail(400, "no q")
                array(addresses().filter { it["street"].asString.contains(text, ignoreCase = true) })
            }
            "geocoder/reverse?" -> {
                geocoderHeaders(request)
                val lat = json["lat"]?.asDouble ?: fail(400, "no lat")
                val lon = json["lon"]?.asDouble ?: fail(400, "no lon")
                addresses().minBy { Math.hypot(it["lat"].asDouble - lat, it["lon"].asDouble - lon) }
            }
            else -> {
                if (request.path != "firm/special_offers") fail(404, "no ${request.path}?${request.query}")
                val offers = data["branch"].asJsonObject["special_offers"].asJsonArray.map { it.asJsonObject["id"] }
                val ids = json["offers_ids"].asJsonArray.filter { it in offers }
                if (ids.isEmpty()) fail(404, "no such offers")
                obj("action" to request.query["action"], "offers_ids" to array(ids))
            }
        }
    }

    /** Signs in by the given login: the client is made on first sign-in, and a new session opens. */
    private fun signIn(login: String, json: JsonObject): JsonObject {
        val client = clients.getOrPut(login) {
            obj("name" to (json["name"]?.asString ?: ""), "phone" to json["phone"], "timestamp" to 1)
        }
        val sessionId = UUID.randomUUID().toString()
        sessions[sessionId] = client
        return obj("auth" to obj("session_id" to sessionId))
    }

    private fun session(request: Request): Pair<String, JsonObject> {
        val id = request.header("Session") ?: fail(401, "no session")
        return id to (sessions[id] ?: fail(401, "session $id has ended"))
    }

    /** The section with its data, or a cache answer when the timestamp sent is not older than the section's. */
    private fun cached(section: JsonObject, json: JsonObject): JsonObject {
        val timestamp = section["timestamp"].asLong
        if ((json["timestamp"]?.asLong ?: 0) >= timestamp) return obj("cache" to true, "timestamp" to timestamp)
        return if (section.has("data")) section else obj("data" to section, "timestamp" to timestamp)
    }

    private fun order(request: Request): JsonObject {
        val id = request.string("order_id")
        return orders[id]?.asJsonObject ?: fail(404, "no order $id")
    }

    private fun message(key: String, value: String) {
        chat += obj("id" to "m${chat.size + 1}", key to value, "status" to "sent")
    }

    private fun image(part: Pair<String?, ByteArray>?) {
        val bytes = part?.second ?: fail(400, "no image")
        if (part.first.isNullOrEmpty() || bytes.size < 3 || bytes[0] != 0xFF.toByte() || bytes[1] != 0xD8.toByte()) {
            fail(400, "not a JPEG file")
        }
    }

    private fun geocoderHeaders(request: Request) {
        if (request.header("Accept-Language") == null) fail(400, "no Accept-Language")
        if (request.header("Session") != null) fail(400, "backend headers sent to the geocoder")
    }

    private fun addresses() = data["addresses"].asJsonArray.map { it.asJsonObject }

    private fun success() = obj("success" to true)

    private fun array(items: List<JsonElement>) = JsonArray().apply { items.forEach { add(it) } }

    private fun obj(vararg members: Pair<String, Any?>) = JsonObject().apply {
        members.forEach { (key, value) -> add(key, value as? JsonElement ?: Gson().toJsonTree(value)) }
    }

    private fun sign(text: String) = UUID.nameUUIDFromBytes(text.toByteArray()).toString()

    companion object {
        private val CANDIDATE_PARTS = listOf(
            "vacancy_id", "name", "phone[format_id]", "phone[number]", "email", "message", "messenger_telegram",
            "messenger_whatsapp", "messenger_viber", "messenger_facebook", "date_of_birth", "gender", "education", "photo"
        )

        private fun fail(status: Int, message: String): Nothing = throw Failure(status, message)

        /** Starts the stand-in on a free port of the loopback, with the data of stubs/backend/data.json. */
        fun start(): BackendStub =
            BackendStub(JsonParser.parseString(File("stubs/backend/data.json").readText()).asJsonObject)
    }
}
