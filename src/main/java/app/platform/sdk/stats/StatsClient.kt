package app.platform.sdk.stats

/** The stats client's settings: debug mode makes it log what it sends. */
class StatsClient private constructor() {
    private var debug = false

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    companion object {
        private val lazyInstance by lazy { StatsClient() }

        @JvmStatic
        fun getInstance(): StatsClient = lazyInstance
    }
}
