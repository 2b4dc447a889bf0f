/*
 * Checks a token by exact, case-sensitive equality against the holder's prefix, then the current
 * date formatted with a decoded pattern in the default locale, then the holder's suffix.
 */
package app.assets.picker

import app.codec.decode.decodeString
import app.config.keys.AppHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTokenValidator {

    fun isValidToken(token: String): Boolean {
        val format = decodeString(byteArrayOf(), 32)
        val dateStr = SimpleDateFormat(format, Locale.getDefault()).format(Date())

        val holder = AppHolder
        val prefix = holder.tokenPrefix()
        val suffix = holder.tokenSuffix()

        val expected = prefix + dateStr + suffix
        return token == expected
    }
}
