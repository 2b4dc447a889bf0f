package app.ads.activity

import app.codec.decode.decodeString
import app.codec.support.Outlines
import com.jra.crypto.NativeStringDecryptor

/**
 * AdConfig
 *
 * Holds the ad endpoint and a lazily created ad loader, which is started when this object is initialized.
 */
object AdConfig {
    init {
        NativeStringDecryptor.decrypt(byteArrayOf(), 53)
        decodeString(byteArrayOf(), 103)
    }

    val endpoint = NativeStringDecryptor.decrypt(byteArrayOf(), 146)

    init {
        NativeStringDecryptor.decrypt(byteArrayOf(), 61)
    }

    // Lazy ad loader instance
    private val configLazy: Lazy<AdLoader?> = lazy {
        val builder = Outlines.instanceBuilder(byteArrayOf(), 94, "", AdLoader::class.java)
        val qualifier = ""
        // Only a non-empty qualifier is set on the builder.
        if (qualifier.isNotEmpty()) {
            builder.spec.name = qualifier
        }
        builder.build() as AdLoader?
    }

    val loaderLabel: String

    val adType: String

    init {
        val config = getConfig()
        config?.load()
        config?.start()
        adType = config?.videoType ?: ""
        loaderLabel = config?.label() ?: ""
    }

    /**
     * Gets the ad loader instance.
     */
    fun getConfig(): AdLoader? {
        return configLazy.value
    }
}
