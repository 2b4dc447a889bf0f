package app.databinding5.Resource.report.sink

import com.jra.crypto.NativeStringDecryptor
import kotlin.jvm.JvmStatic

class ReportConfig private constructor() {

    var listener: RemoteConfig? = null
        private set

    val extras: MutableMap<String, String> = HashMap()

    /**
     * Stores the given config; null is not accepted.
     */
    fun registerListener(listener: RemoteConfig) {
        this.listener = listener
    }

    /**
     * Appends all key-value pairs from the provided map to the existing extras map.
     *
     * @param map A map containing key-value pairs to be added to the existing extras map.
     * @return The current instance of ReportConfig, allowing for method chaining.
     */
    fun putAllExtras(map: Map<String, String>): ReportConfig {
        extras.putAll(map)
        return this
    }

    /**
     * Replaces the existing extras map with a new one containing the provided key-value pairs.
     *
     * @param map A map containing key-value pairs to replace the existing extras map.
     * @return The current instance of ReportConfig, allowing for method chaining.
     */
    fun replaceExtras(map: Map<String, String>): ReportConfig {
        extras.clear()
        extras.putAll(map)
        return this
    }

    /**
     * Adds a new key-value pair to the extras map.
     *
     * @param k The key of the extra information to be added.
     * @param v The value associated with the key.
     * @return The current instance of ReportConfig, allowing for method chaining.
     */
    fun putExtra(k: String, v: String): ReportConfig {
        extras[k] = v
        return this
    }

    companion object {
        private val lazyInstance = lazy { ReportConfig() }
        @JvmField
        val TAG: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 195)

        @JvmStatic
        val instance: ReportConfig
            get() = lazyInstance.value
    }
}
