package app.binding.layout

import android.content.Context

/** Flags handed in from outside the app at start: the context to read them with and debug mode. */
object ExternalFlagStore {
    private var contextProvider: (() -> Context)? = null
    private var debugEnabled = false

    @JvmStatic
    fun setContextProvider(provider: () -> Context) {
        contextProvider = provider
    }

    @JvmStatic
    fun setDebugEnabled(enabled: Boolean) {
        debugEnabled = enabled
    }

    @JvmStatic
    fun isDebugMode(): Boolean = debugEnabled
}
