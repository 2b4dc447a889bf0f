/*
 * Sends tagged log lines to the app logger, but only when the debug.palog system property, read by
 * reflection, matches a stored MD5 hex digest. The property is read and hashed again on every
 * call, and debug() forwards at level 3 (Log.DEBUG).
 */
package app.ads.log

import android.util.Log
import app.logging.Logger2 as Logger
import java.security.MessageDigest

object Logger2 {
    fun debug(message: String) {
        log(3, message)
    }

    fun log(level: Int, message: String) {
        // Output is only enabled when the MD5 of the "debug.palog" system property matches
        val debug = try {
            (Class.forName("android.os.SystemProperties").getDeclaredMethod(
                "get",
                String::class.java
            ).apply {
                isAccessible = true
            }.invoke(null, "debug.palog") as? String)
        } catch (e: Exception) {
            // Any reflection failure counts as an absent property, so output stays off.
            null
        }?.let {
            // The digest becomes a 32-character hex string through HexFormatter before the
            // comparison.
            val md5 = MessageDigest.getInstance("MD5").digest(it.toByteArray())
            "695a651bdf13b731868031327ddb50ca".equals(md5.joinToString(separator = "", transform = HexFormatter))
        } ?: false
        if (!debug) {
            return
        }

        // Levels other than INFO, DEBUG and ERROR print nothing.
        when (level) {
            Log.INFO -> Logger.logInfo("XSLog", message)
            Log.DEBUG -> Logger.logVerboseLegacy("XSLog", message)
            Log.ERROR -> Logger.logWarn("XSLog", message)
        }
    }
}
