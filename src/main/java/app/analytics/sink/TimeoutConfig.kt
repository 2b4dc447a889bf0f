package app.analytics.sink

/**
 * Mutable timeout settings: timeout in milliseconds, retry count and a flag.
 */
data class TimeoutConfig(
    var timeoutMs: Long = 15000L,
    var retries: Int = 15,
    var enabled: Boolean = false
) {
    val maxTimeout: Long
        get() = timeoutMs.coerceAtLeast(3000L)

    fun safeRetries(): Int = retries.coerceAtLeast(0)

    /** The flag: AppManager logs its settings when it is set. */
    fun isDebug(): Boolean = enabled
}
