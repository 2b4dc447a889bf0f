/*
 * Holds a count and two timestamps, and round-trips them as a three-element JSON array in the
 * order count, windowStart, lastTime.
 */
package app.events.throttle

import com.google.gson.JsonArray
import com.google.gson.JsonElement

class RateState {
    var count = 0
    var windowStart = 0L
    var lastTime = 0L

    /**
     * Throws unless the array has at least three numeric elements.
     */
    fun readJson(json: JsonElement) {
        val array = json.asJsonArray
        count = array[0].asJsonPrimitive.asInt
        windowStart = array[1].asJsonPrimitive.asLong
        lastTime = array[2].asJsonPrimitive.asLong
    }

    fun toJson(): String = JsonArray().apply {
        add(count)
        add(windowStart)
        add(lastTime)
    }.toString()
}
