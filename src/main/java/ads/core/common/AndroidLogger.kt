/*
 * Implements Logger2 by checking the enabled flag of the PrefixedLogger singleton on every call,
 * so switching that flag applies to the next call. Lines go out through Log.println.
 */
package ads.core.common

import android.util.Log
import com.jra.crypto.NativeStringDecryptor

/**
 * Writes to logcat only while the shared [PrefixedLogger] is enabled.
 */
class AndroidLogger : Logger2 {

    override fun log(
        priority: Int,
        tag: String,
        msg: String,
        tr: Throwable?,
    ) {
        val enabledAndroidLogger = PrefixedLogger.getInstance().enabled
        if (enabledAndroidLogger) {
            // When a throwable is given, a decrypted separator and the stack trace from
            // Log.getStackTraceString are appended to the message. Otherwise the message is sent
            // unchanged.
            val message = if (tr != null) msg + NativeStringDecryptor.decryptToString(byteArrayOf(), 137) + Log.getStackTraceString(tr) else msg
            Log.println(priority, tag, message)
        }
    }
}
