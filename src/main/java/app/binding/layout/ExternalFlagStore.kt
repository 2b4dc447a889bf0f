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

    /** The debug flag under the name the content tab's loader hands it to the content SDK by (FragmentLoader). */
    val isFlagAvailable: Boolean
        get() = debugEnabled
}
