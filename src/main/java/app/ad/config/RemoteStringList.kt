package app.ad.config

import app.base.support.keys.EventNames
import app.codec.decode.decodeString
import analytics.event.model.SettingsStore
import com.jra.crypto.NativeStringDecryptor
import java.util.Locale
import toolkit.json.parsing.JsonSupport

/**
 * Holds a remotely configured list of strings with display aliases.
 *
 * Loaded values are lowercased for stable matching.
 */
class RemoteStringList : RemoteListBase() {

    init {
        initialize()
    }

    private fun initialize() { reload() }

    /**
     * Load the list from the remote configuration payload.
     *
     * Expected payload shapes:
     * - JSON array of strings (elements that fail to parse are skipped)
     * - missing/empty/invalid payload (falls back to defaults)
     */
    override fun loadList(): List<String> {
        val raw = SettingsStore.getValue(EventNames.ConfigKeys.remoteListKey())

        // Default entries used when no remote list is available.
        val defaults = listOf(
            decodeString(byteArrayOf(), 215),
            decodeString(byteArrayOf(), 84),
            decodeString(byteArrayOf(), 19),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 78)
        )

        if (raw.isNullOrEmpty()) return defaults

        // Parse JSON payload into a string list (best-effort).
        val parsed: List<String>? = run {
            val root = try {
                JsonSupport.parser.parse(raw)
            } catch (e: Exception) {
                JsonSupport.errorListener?.onError(raw, e)
                return@run null
            }

            if (!root.isJsonArray) return@run null

            val gson = JsonSupport.gson()
            val array = root.asJsonArray
            val values = ArrayList<String>(array.size())
            for (i in 0 until array.size()) {
                val el = array.get(i)
                val value = try {
                    gson.fromJson(el, String::class.java)
                } catch (e: Exception) {
                    JsonSupport.errorListener?.onError(el.toString(), e)
                    continue
                }
                values.add(value)
            }
            values
        }

        // Normalize values to lowercase for consistent matching.
        return parsed?.map { it.lowercase(Locale.getDefault()) } ?: defaults
    }

    /**
     * Renders each item as "label:state", using its alias as label when one exists,
     * otherwise the key itself.
     */
    override fun toString(): String {
        return items().joinToString { key ->
            val label = aliases()[key] ?: key
            val state = if (currentValueOf(key) == NativeStringDecryptor.decryptToString(byteArrayOf(), 108)) NativeStringDecryptor.decryptToString(byteArrayOf(), 154) else NativeStringDecryptor.decryptToString(byteArrayOf(), 67)
            "$label:$state"
        }
    }
}
