/*
 * Fetches the Date header from a randomly chosen host over HTTP and turns it into a ClockSample.
 * syncClock reads the device clocks right after the response arrives, then caches the sample in
 * memory and persists it through ClockSampleStore. getCachedSample reloads from preferences only
 * when the in-memory copy is null. clearCachedSample forces that reload on the next call.
 */
package app.clock

import android.os.SystemClock
import app.codec.decode.decodeString
import app.keyboard.ValueStore
import com.jra.crypto.NativeStringDecryptor
import java.net.HttpURLConnection
import java.net.URL

class HttpClockSource {

    private val hosts = arrayListOf<String>()

    private var cachedSample: ClockSample? = null

    private fun setCachedSample(sample: ClockSample?) {
        // A null sample leaves both the in-memory cache and the stored value unchanged.
        if (sample == null) return
        cachedSample = sample
        ClockSampleStore.persist(NativeStringDecryptor.decryptToString(byteArrayOf(), 23), sample)
    }

    /**
     * Returns null when hosts is empty. URL(null) then throws, and syncClock catches that and
     * returns 0.
     */
    private fun pickHost(): String? = hosts.randomOrNull()

    private fun fetchServerDate(): Long {
        val urlStr = pickHost()
        ValueStore.logInfo(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 64),
            StringBuilder().append(decodeString(byteArrayOf(), 127)).append(urlStr).toString()
        )
        val url = URL(urlStr)
        val conn = url.openConnection()
        if (conn is HttpURLConnection) {
            conn.setRequestMethod(decodeString(byteArrayOf(
            ), 210))
        }
        // Three-second read and connect limits stop a stalled host from holding syncClock for
        // long. A timeout surfaces as an exception, which also yields 0.
        conn.readTimeout = 3000
        conn.connectTimeout = 3000
        conn.connect()
        // URLConnection.date is the Date header in milliseconds, or 0 when it is absent. A sample
        // built from 0 never counts as fresh.
        return conn.date
    }

    suspend fun syncClock(): Long = try {
        // The local clocks are read after the response returns, so the sample pairs the server
        // date with the device's time when it was received.
        fetchServerDate().also { serverMillis ->
            setCachedSample(ClockSample(serverDate = serverMillis, wallAtSync = System.currentTimeMillis(), elapsedAtSync = SystemClock.elapsedRealtime()))
        }
    } catch (e: Exception) {
        e.printStackTrace()
        0L
    }

    fun getCachedSample(): ClockSample? {
        if (cachedSample == null) {
            cachedSample = ClockSampleStore.parse(decodeString(byteArrayOf(
            ), 46))
        }
        return cachedSample
    }

    fun clearCachedSample() {
        cachedSample = null
    }

    companion object {
        @JvmField
        val TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 87)
    }
}
