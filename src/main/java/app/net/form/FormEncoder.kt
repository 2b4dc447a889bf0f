/*
 * Gathers name and value pairs in an ArrayMap and joins them into one string: key, a separator,
 * then value for each entry, with a second separator between entries. A repeated name replaces its
 * earlier value, and asMap returns the live map, so edits through it show in the next encode.
 */
package app.net.form

import androidx.collection.ArrayMap
import com.jra.crypto.NativeStringDecryptor

class FormEncoder {

    private val params = ArrayMap<String, String>()

    fun encode(): String {
        if (params.isEmpty()) return ""
        return buildString(32) {
            // Entries come out in ArrayMap index order, which follows key hashes rather than
            // insertion order.
            for (i in 0 until params.size) {
                if (i > 0) append(NativeStringDecryptor.decryptToString(byteArrayOf(), 1))
                append(params.keyAt(i))
                append(NativeStringDecryptor.decryptToString(byteArrayOf(), 245))
                append(params.valueAt(i))
            }
        }
    }

    fun clear() { params.clear() }

    // Empty values are skipped.
    fun addParam(name: String, value: String) {
        if (value.isEmpty()) return
        params[name] = value
    }

    fun count(): Int = params.size

    fun asMap(): ArrayMap<String, String> = params
}
