package app.config.store2

/**
 * Holds the server-time clients: the primary one, whose last sample TimeCache falls back to, and a
 * secondary one. Each is made once, on first use (SessionInitService at start, BackoffAction).
 */
object TimeCache2 {
    @JvmStatic
    val instance: TimeCache2
        get() = this

    private var primary: RemoteTimeClient? = null
    private var secondary: RemoteTimeClient? = null

    @Synchronized
    fun ensurePrimary(): TimeCache2 {
        if (primary == null) primary = RemoteTimeClient()
        return this
    }

    @Synchronized
    fun ensureSecondary(): TimeCache2 {
        if (secondary == null) secondary = RemoteTimeClient()
        return this
    }

    fun getPrimaryEntry(): CacheEntry? = primary?.getCachedSample()
}
