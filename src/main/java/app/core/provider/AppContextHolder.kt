package app.core.provider

import android.content.Context

/**
 * Holder for application context.
 *
 * Uses lazy initialization; the context is null if the lookup fails.
 */
object AppContextHolder {
    
    /**
     * Gets the application context if available.
     * Returns cached value after first access.
     *
     * @return Application context or null if not available
     */
    private fun getContextInternal(): Context? {
        return contextLazy
    }

    val appContext: Context?
        get() = getContextInternal()

    private val contextLazy: Context? by lazy {
        try {
            ContextProvider().call()
        } catch (e: Throwable) {
            null
        }
    }
}
