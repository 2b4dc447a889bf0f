/*
 * Adds up to two Base64-encoded headers, Ex-Head and Phead, to each request from values held in
 * AppConfigHolder, then proceeds down the chain. Each header is a comma-joined list of key=value
 * pairs, and a header is left out when its map ends up empty. The local extension encodes text
 * with characters looked up in Base642's table.
 */
package app.http.interceptor

import android.util.ArrayMap
import app.ads.log.Logger2
import okhttp3.Interceptor
import okhttp3.Response
import app.http.interceptor.Base642 as mEncoder
import pay.sdk.head.AppConfigHolder
import pay.sdk.head.putIfNotEmpty

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

            AppConfigHolder.exHead.run {
                // Pair order follows ArrayMap iteration, which is sorted by key hash, so position
                // in the header need not match insertion order.
                val map = ArrayMap<String, String>().apply {
                    putIfNotEmpty("i_code", iCode)
                    putIfNotEmpty("d_code", dCode)
                }
                Logger2.debug("[ExHeadMap] --> $map")
                if (map.isNotEmpty()) {
                    // For example, i_code=A and d_code=B become something like i_code=A,d_code=B
                    // before encoding; addHeader appends, so an Ex-Head already on the request is
                    // kept too.
                    val head = map.entries.joinToString(",") { "${it.key}=${it.value}" }.encodeBase64()
                    Logger2.debug("[ExHead] --> $head")
                    builder.addHeader("Ex-Head", head)
                }
            }

            AppConfigHolder.pHead.run {
                val map = ArrayMap<String, String>().apply {
                    putIfNotEmpty("p_id", pId)
                    putIfNotEmpty("uid", uid)
                    putIfNotEmpty("cha", channel)
                    putIfNotEmpty("ver", version)
                    putIfNotEmpty("brand", brand)
                }
                Logger2.debug("[PHeadMap] --> $map")
                if (map.isNotEmpty()) {
                    val head = map.entries.joinToString(",") { "${it.key}=${it.value}" }.encodeBase64()
                    Logger2.debug("[PHead] --> $head")

                    builder.addHeader("Phead", head)
                }
            }

        return chain.proceed(builder.build())
    }

    /**
     * Base64 of the UTF-8 bytes, padded with '=' and without line breaks.
     */
    fun String.encodeBase64(): String {
        val value = this
        val data = value.toByteArray(Charsets.UTF_8)


            // Four output characters per started three-byte group: 5 bytes are 40 bits, 40/24
            // gives one full group (4) plus 4 for the remainder, so 8.
            val buf = ByteArray((data.size * 8 / 24) * 4 + (if (data.size * 8 % 24 != 0) 1 else 0) * 4)
            var offset = 0

            var i = 0
            val count=data.size
            while (i + 2 < count) {
                // Masking with 0xff drops sign extension before three bytes are packed into 24
                // bits, emitted as four 6-bit indexes, high to low.
                val d = (data[i++].toInt() and 0xff shl 16) or (data[i++].toInt() and 0xff shl 8) or (data[i++]
                    .toInt() and 0xff)

                buf[offset++] = mEncoder.ENCODE_TABLE[d shr 18 and 0x3f]
                buf[offset++] = mEncoder.ENCODE_TABLE[d shr 12 and 0x3f]
                buf[offset++] = mEncoder.ENCODE_TABLE[d shr 6 and 0x3f]
                buf[offset++] = mEncoder.ENCODE_TABLE[d and 0x3f]
            }

            // One leftover byte gives two characters and "=="; two give three characters and "=";
            // none needs no padding, and empty input yields "".
            when (count - i) {
                1 -> {
                    val d = data[i++].toInt() and 0xff
                    buf[offset++] = mEncoder.ENCODE_TABLE[d shr 2]
                    buf[offset++] = mEncoder.ENCODE_TABLE[(d and 0x03 shl 4)]
                    buf[offset++] = '='.code.toByte()
                    buf[offset++] = '='.code.toByte()
                }
                2 -> {
                    val d = (data[i++].toInt() and 0xff shl 8) or (data[i++].toInt() and 0xff)
                    buf[offset++] = mEncoder.ENCODE_TABLE[d shr 10]
                    buf[offset++] = mEncoder.ENCODE_TABLE[d shr 4 and 0x3f]
                    buf[offset++] = mEncoder.ENCODE_TABLE[d and 0x0f shl 2]
                    buf[offset++] = '='.code.toByte()
                }


            }

        return buf.toString(Charsets.UTF_8)


    }
}
