/*
 * Collects header name and value pairs in an ArrayMap and flattens them into one string. Callers
 * add pairs and then serialize; clear empties the map for reuse.
 */
package app.coroutines.dispatch

import androidx.collection.ArrayMap
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

class HeaderMap {
    val headers = ArrayMap<String, String>()

    fun clear() = headers.clear()

    fun add(name: String, value: String) {
        // An empty value is dropped, so any earlier value for that name stays in place.
        if (value.isEmpty()) return
        headers[name] = value
    }

    fun size(): Int = headers.size

    fun serialize(): String {
        if (headers.isEmpty()) return ""

        // Entries are written as key, separator, value, joined by a delimiter
        val builder = StringBuilder(32)
        for (index in 0 until headers.size) {
            // The delimiter goes before every entry except the first, so none trails.
            if (index > 0) builder.append(decodeString(byteArrayOf(), 188))
            builder.append(headers.keyAt(index))
            builder.append(NativeStringDecryptor.decrypt(byteArrayOf(61), 80))
            builder.append(headers.valueAt(index))
        }

        val result: String = builder.toString()
        return result
    }
}
