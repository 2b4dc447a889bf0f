package app.binding.counter

/** A routed service that hands out the counter NetworkStateMonitor syncs once, when the app's features are first enabled. */
interface CounterSource {
    fun getCounter(): Counter?

    /** A counter whose stored values can be synced. */
    fun interface Counter {
        fun sync()
    }
}
