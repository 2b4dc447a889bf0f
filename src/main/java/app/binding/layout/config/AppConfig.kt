package app.binding.layout.config

import app.binding.layout.config.info.DefaultAppInfo
import app.holder.AppInfo
import com.jra.crypto.NativeStringDecryptor

/**
 * Holds the global [AppInfo] implementation.
 *
 * Defaults to [DefaultAppInfo]; another implementation can be set via [delegate].
 */
class AppConfig {

    // mutable delegate slot; empty by default so the property just falls through
    // to the lazily-created default.
    private var delegateOverride: AppInfo? = null

    /**
     * Active [AppInfo] implementation. Customisable via setter; otherwise a
     * lazily-initialised [DefaultAppInfo] is returned.
     */
    var delegate: AppInfo
        get() = delegateOverride ?: defaultDelegate
        set(value) {
            delegateOverride = value
        }

    private val defaultDelegate: AppInfo by lazy { DefaultAppInfo() }

    companion object {

        @JvmField
        val encodedLabel: String =
            NativeStringDecryptor.decryptToString(byteArrayOf(), 252)

        private val lazyInstance: Lazy<AppConfig> = lazy { AppConfig() }

        @JvmStatic
        fun getInstance(): AppConfig = lazyInstance.value
    }
}
