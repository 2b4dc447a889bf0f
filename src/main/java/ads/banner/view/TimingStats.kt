/*
 * Collects raw timestamps for one task and derives latencies from their differences. Each latency
 * is clamped at zero, so unset or out-of-order fields never yield a negative gap. Result details
 * such as size, attempts, host, status and error sit alongside.
 */
package ads.banner.view

/** Timestamps of a task, the non-negative gaps between them, and the task's result details. */
class TimingStats {
    var startTime: Long = 0

    var baseTime: Long = 0

    var checkpoint: Long = 0

    var responseTime: Long = 0

    var firstByteTime: Long = 0

    var finalTime: Long = 0

    var markTime: Long = 0

    var loadedTime: Long = 0

    var readyTime: Long = 0

    var displayTime: Long = 0

    var doneTime: Long = 0

    var lastUpdateTime: Long = 0

    var expireTime: Long = 0

    val requestLatency: Long
        get() = (baseTime - startTime).coerceAtLeast(0)
    val baseMinusMark: Long
        get() = (baseTime - markTime).coerceAtLeast(0)

    val responseLatency: Long
        get() = (responseTime - baseTime).coerceAtLeast(0)
    val startMarkLatency: Long
        get() = (checkpoint - startTime).coerceAtLeast(0)

    val firstByteLatency: Long
        get() = (firstByteTime - baseTime).coerceAtLeast(0)

    val totalDuration: Long
        get() = (finalTime - baseTime).coerceAtLeast(0)

    /**
     * These four measure from responseTime, so while responseTime is still 0 each equals its raw
     * timestamp; for example, loadedTime 800 gives 800.
     */
    val loadedAfterResponse: Long
        get() = (loadedTime - responseTime).coerceAtLeast(0)
    val readyAfterResponse: Long
        get() = (readyTime - responseTime).coerceAtLeast(0)
    val displayAfterResponse: Long
        get() = (displayTime - responseTime).coerceAtLeast(0)
    val doneAfterResponse: Long
        get() = (doneTime - responseTime).coerceAtLeast(0)

    var sizeBytes: Long = 0

    var attempts: Int = 0

    var resourceUrl: String = ""
    var hostName: String = ""

    /**
     * Status and error code start at -1 rather than 0.
     */
    var httpStatus: Int = -1
    var errorCode: Int = -1
    var errorMessage: String = ""

    val now: Long
        get() = System.currentTimeMillis()

    /** Milliseconds elapsed since [startTime], never below zero. */
    val elapsedSinceStart: Long
        get() = (now - startTime).coerceAtLeast(0)
}
