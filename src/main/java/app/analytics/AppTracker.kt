package app.analytics

/**
 * Shorthand for app events without a specific source: forwards to [Analytics.track]
 * with source 0 and the given parameters.
 */
object AppTracker {
    private const val DEFAULT_SOURCE = 0

    @JvmStatic
    fun trackEvent(eventName: String) {
        Analytics.track(eventName, DEFAULT_SOURCE, emptyMap())
    }

    @JvmStatic
    fun trackEventWithParams(eventName: String, params: Map<String, Any>) {
        Analytics.track(eventName, DEFAULT_SOURCE, params)
    }
}
