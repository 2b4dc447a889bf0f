package app.connection

import app.ads.model2.AdEvent
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

/**
 * Ad usage per ad-type group, fed by [StatsRecorder] with each request's start and end: what the frequency cap
 * ([app.action.dispatch.ItemMapper]) and the ad metrics read. The four groups are the cap's own (its hidden names).
 */
class UsageTracker private constructor() {

    private val started = HashMap<String, Int>()
    private val ended = HashMap<String, Int>()
    private var lastGroup = ""
    private var lastTimestamp = 0L

    private val groups: List<String>
        get() = listOf(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 175),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 37),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 67),
            decodeString(byteArrayOf(), 213),
        )

    @Synchronized
    fun onEvent(target: ConnectionTarget) {
        val counts = if (target.event == AdEvent.START) started else ended
        counts[target.title] = (counts[target.title] ?: 0) + 1
        lastGroup = target.title
        lastTimestamp = System.currentTimeMillis()
    }

    /** The group of the last counted request. */
    @Synchronized
    fun getLastResult(): String = lastGroup

    @Synchronized
    fun buildSnapshot(fresh: Boolean): TransferStats {
        val stats = TransferStats()
        groups.forEachIndexed { index, group -> stats.setUsage(index, started[group] ?: 0, ended[group] ?: 0) }
        stats.setLastTimestamp(lastTimestamp)
        return stats
    }

    fun getSnapshot(fresh: Boolean): TransferStats = buildSnapshot(fresh)

    companion object {
        private val shared by lazy { UsageTracker() }

        @JvmStatic
        fun getInstance(): UsageTracker = shared
    }
}
