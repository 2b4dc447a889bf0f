package app.clock

import android.os.SystemClock
import app.codec.decode.text.strings.decodeString
import app.codec.format.message.StringUtils
import app.keyboard.ValueStore
import app.core.common.util.log.log
import com.jra.crypto.NativeStringDecryptor
import java.net.HttpURLConnection
import java.net.URL

class HttpClockSource {

    private val hosts = arrayListOf<String>()

    private var cachedSample: ClockSample? = null

    private fun setCachedSample(sample: ClockSample?) {
        if (sample == null) return
        cachedSample = sample
        ClockSampleStore.persist(NativeStringDecryptor.decryptToString(byteArrayOf(), 23), sample)
    }

    private fun pickHost(): String? = hosts.randomOrNull()

    private fun fetchServerDate(): Long {
        val urlStr = pickHost()
        ValueStore.secondaryTag.log(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 64),
            StringUtils.concatDecoded(byteArrayOf(), 127, StringBuilder(), urlStr)
        )
        val url = URL(urlStr)
        val conn = url.openConnection()
        if (conn is HttpURLConnection) {
            conn.setRequestMethod(decodeString(byteArrayOf(
            ), 210))
        }
        conn.readTimeout = 3000
        conn.connectTimeout = 3000
        conn.connect()
        return conn.date
    }

    suspend fun syncClock(): Long = try {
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

    companion object {
        @JvmField
        val TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 87)
    }
}
