/*
 * A plain mutable holder for one cached event: numbers default to zero, strings to empty and
 * payload to null.
 */
package app.db.events

import com.google.gson.JsonObject

class CacheRecord {
    var id: Long = 0
    var timestamp: Long = 0
    var createdAt: Long = 0
    var payload: JsonObject? = null
    var eventName: String = ""
    var category: String = ""
    var sessionId: String = ""
    var extra: String = ""
}
