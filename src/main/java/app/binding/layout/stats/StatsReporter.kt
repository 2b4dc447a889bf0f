package app.binding.layout.stats

/** Records when the SDK's stats were started. */
object StatsReporter {
    @Volatile
    private var startedAt = 0L

    fun start() {
        if (startedAt == 0L) {
            startedAt = System.currentTimeMillis()
        }
    }
}
