/*
 * Decides a verdict for an event from a rate state saved as JSON in the settings store. The
 * windowType property turns the config's behavior type into a key suffix. load reads the stored
 * string under a fixed prefix plus that suffix and parses it into a RateState. It allows only when
 * the state's count has reached the config's cell value.
 */
package app.db.rules

import app.event.dispatch.BaseEvent
import app.module.config.AdCellConfig
import app.cache.store.DatabaseProvider
import app.events.throttle.RateState
import app.codec.decode.decodeString
import com.google.gson.JsonParser
import com.jra.crypto.StringDecryptor

/**
 * Reads the JSON state stored in preferences under the config's window type
 * and compares its count against the config's cell value.
 */
class JsonQuotaRule(val config: AdCellConfig) : ConfigLoader() {
    /**
     * Only two behavior types map to a suffix; any other type yields an empty string, which load
     * treats as a denial.
     */
    val windowType: String
        get() = when (config.cellBehaviorType) {
            StringDecryptor.decryptToString(byteArrayOf(), 127) -> StringDecryptor.decryptToString(byteArrayOf(), 31)
            decodeString(byteArrayOf(), 197) -> decodeString(byteArrayOf(), 218)
            else -> ""
        }

    override fun getLabel(): String
        = StringDecryptor.decryptToString(byteArrayOf(), 209)

    override fun load(event: BaseEvent): Verdict {
        val ps = DatabaseProvider.settingsStore
        val preferenceKey = windowType
        // Checking the key before reading means an unmapped behavior type never touches the
        // settings store.
        if (preferenceKey.isNullOrEmpty()) {
            return Verdict.denyVerdict()
        }

        // A missing entry returns the empty default, so parsing is skipped and the count stays as
        // RateState constructs it.
        val stored = ps.getString(StringBuilder().append(decodeString(byteArrayOf(), 82)).append(preferenceKey).toString(), "")
        val s = RateState()
        try {
            if (!stored.isNullOrEmpty()) {
                val element = JsonParser.parseString(stored)
                if (element != null) {
                    s.readJson(element)
                }
            }
        } catch (e: Throwable) {
            // A stored value that fails to parse leaves the state as constructed.
        }

        // For example, a count of 3 against a cell value of 5 returns a verdict whose message
        // carries 3, then 5, then a closing bracket.
        return if (s.count >= config.cellValue) {
            Verdict.allowVerdict()
        } else {
            Verdict.of(StringDecryptor.decryptToString(byteArrayOf(), 47) + s.count + StringDecryptor.decryptToString(byteArrayOf(), 65) + config.cellValue + "]")
        }
    }
}
