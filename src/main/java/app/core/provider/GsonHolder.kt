package app.core.provider

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Holder for Gson JSON serialization instance.
 * Falls back to a basic Gson builder if the lookup fails.
 * 
 * Uses lazy initialization to resolve the Gson instance.
 */
object GsonHolder {
    
    /**
     * Gets the Gson instance for JSON serialization.
     * Returns cached instance after first access.
     *
     * @return Gson instance
     */
    private fun getGsonInternal(): Gson {
        return gsonLazy
    }

    val gson: Gson
        get() = getGsonInternal()

    private val gsonLazy: Gson by lazy {
        try {
            GsonProvider().call()
        } catch (e: Throwable) {
            GsonBuilder().create()
        }
    }
}
