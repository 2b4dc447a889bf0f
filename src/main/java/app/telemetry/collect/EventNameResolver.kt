/*
 * Maps raw event names to recorded names by passing them through EventKeys.resolveAlias, with one
 * name swapped for a fixed decoded name when its params or payload carry a matching value.
 */
package app.telemetry.collect

import app.codec.decode.decodeString
import app.ads.model2.EventKeys
import app.db.events.CacheRecord
import com.jra.crypto.NativeStringDecryptor

class EventNameResolver {

    fun resolveEventName(name: String, params: Map<String, Any?>?): String {
        if (name == decodeString(byteArrayOf(), 255) && params != null) {
            if (params[decodeString(byteArrayOf(), 211)] == NativeStringDecryptor.decryptToString(byteArrayOf(), 29)) {
                return NativeStringDecryptor.decryptToString(byteArrayOf(), 46)
            }
        }
        return EventKeys.resolveAlias(name)
    }

    /**
     * Rewrites record.eventName in place, resolving the alias first. runCatching discards any
     * exception from the later swap, which leaves the alias result.
     */
    fun processRequest(input: Any, record: CacheRecord) {
        record.eventName = EventKeys.resolveAlias(record.eventName)
        runCatching {
            if (record.eventName == NativeStringDecryptor.decryptToString(byteArrayOf(), 122) && record.payload != null) {
                val data = record.payload!!.get(decodeString(byteArrayOf(), 14))
                if (data != null && data.isJsonPrimitive && data.asString == NativeStringDecryptor.decryptToString(byteArrayOf(), 130)) {
                    record.eventName = NativeStringDecryptor.decryptToString(byteArrayOf(), 6)
                }
            }
        }
    }
}
