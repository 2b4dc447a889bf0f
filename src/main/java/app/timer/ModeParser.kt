/*
 * Maps a mode string to an integer code by comparing it in order against three values produced by
 * NativeStringDecryptor on each call; the first two give MODE_FIRST, the third MODE_SECOND,
 * anything else MODE_INVALID.
 */
package app.timer

import com.jra.crypto.NativeStringDecryptor

object ModeParser {
    const val MODE_INVALID = 99
    const val MODE_FIRST   = 1
    const val MODE_SECOND  = 2
    const val MODE_ZERO    = 0
    @JvmStatic
    fun parse(s: String): Int = when (s) {
        NativeStringDecryptor.decryptToString("".toByteArray(), 229) -> MODE_FIRST
        NativeStringDecryptor.decryptToString("".toByteArray(), 43) -> MODE_FIRST
        NativeStringDecryptor.decryptToString(
            "".toByteArray(),
            72
        ) -> MODE_SECOND
        else -> MODE_INVALID
    }
}
