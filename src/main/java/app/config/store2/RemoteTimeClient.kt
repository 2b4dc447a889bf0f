/*
 * Fetches a server's time from the Date header of a connection to a randomly chosen URL and keeps
 * it as a CacheEntry with the device's wall clock and elapsed-realtime readings taken right after.
 * syncTime drives the fetch and persists the sample through storeSample into PageStore, while
 * getCachedSample serves the in-memory copy or lazily reloads it from PageStore using the same key
 * arguments.
 */
package app.config.store2

import app.codec.decode.decodeString
import app.settings2.Settings2
import com.jra.crypto.NativeStringDecryptor
import java.net.HttpURLConnection
import java.net.URL

class RemoteTimeClient {

    private val servers = arrayListOf<String>()

    private var cachedSample: CacheEntry? = null

    private fun storeSample(sample: CacheEntry?) {
        // A null sample leaves both the field and the stored entry unchanged.
        if (sample == null) return
        cachedSample = sample
        PageStore.instance.saveEntry(decodeString(byteArrayOf(), 184), sample)
    }

    private fun randomServer() = servers.randomOrNull()

    private fun fetchServerTime(): Long {
        val urlStr = randomServer()
        Settings2.debug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 250),
            StringBuilder().append(decodeString(byteArrayOf(), 190)).append(urlStr).toString()
        )
        val url = URL(urlStr)
        val conn = url.openConnection()

        if (conn is HttpURLConnection) {
            conn.requestMethod = decodeString(byteArrayOf(), 209)
        }

        conn.readTimeout = TIMEOUT_MS
        conn.connectTimeout = TIMEOUT_MS
        conn.connect()

        // URLConnection.getDate yields the Date header in epoch milliseconds, or 0 when the
        // response has none.
        return conn.date
    }

    /**
     * Fetches the latest time from the remote server and updates the cache.
     * This should be called in the background.
     */
    suspend fun syncTime(): Long {
        try {
            val time: Long = fetchServerTime()
            val sample = CacheEntry()
            sample.setServerTimestamp(time)
            sample.setWallClockTimestamp(System.currentTimeMillis())
            // Elapsed realtime counts from boot and is not moved by wall-clock changes, so the
            // sample stays comparable later.
            sample.setElapsedRealtimeStamp(android.os.SystemClock.elapsedRealtime())
            storeSample(sample)
            return time
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, such as an empty server list or a timeout, returns 0 and stores
            // nothing.
            return 0L
        }
    }

    fun getCachedSample(): CacheEntry? {
        if (cachedSample == null) {
            cachedSample =  PageStore.instance.parseEntry(decodeString(byteArrayOf(), 184))
        }
        return cachedSample
    }

    companion object {
        @JvmField
        val lookupKey =
            NativeStringDecryptor.decryptToString(byteArrayOf(), 70)

        private const val TIMEOUT_MS = 3000
    }
}
