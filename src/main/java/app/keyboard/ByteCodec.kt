package app.keyboard

import android.util.Base64

/**
 * Base64 for payload bytes (ads.core.tracking.ReportState encodes its query strings with it):
 * one line, no wrapping; [urlSafe] uses '-' and '_' in place of '+' and '/'.
 */
object ByteCodec {
    @JvmStatic
    fun encode(input: ByteArray, urlSafe: Boolean): ByteArray {
        val flags = if (urlSafe) Base64.NO_WRAP or Base64.URL_SAFE else Base64.NO_WRAP
        return Base64.encode(input, flags)
    }
}
