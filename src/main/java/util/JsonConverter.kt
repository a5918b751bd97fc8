/*
 * Flattens a Gson JsonObject one level into a map that keeps the member order.
 */
package util

import com.google.gson.JsonObject

object JsonConverter {

    /** The object's members as a map: primitives as their values, anything else as JSON. */
    fun convert(json: JsonObject): MutableMap<String?, Any?> =
        json.entrySet().associateTo(LinkedHashMap()) { (key, value) ->
            val primitive = if (value.isJsonPrimitive) value.asJsonPrimitive else null
            // Nested objects, arrays and JSON null stay as JsonElements. For example,
            // {"a":1,"b":{}} maps a to a number and b to a JsonObject.
            key to when {
                primitive == null -> value
                primitive.isNumber -> primitive.asNumber
                primitive.isBoolean -> primitive.asBoolean
                else -> primitive.asString
            }
        }
}
