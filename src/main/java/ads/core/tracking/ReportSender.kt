/*
 * Implements Tracker by writing warnings through GlobalConfig.logWarn. init logs one fixed
 * message, and trackEvent logs the event name and the params map, each after a decoded prefix.
 */
package ads.core.tracking

import android.app.Application
import app.ads.config2.GlobalConfig
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

class ReportSender: Tracker {  // Tracker that only writes log entries

    companion object {
        @JvmField
        val TAG = decodeString(byteArrayOf(), 18)
    }

    override fun init(application: Application) {
        GlobalConfig.logWarn(NativeStringDecryptor.decryptToString(byteArrayOf(), 164), NativeStringDecryptor.decryptToString(byteArrayOf(), 77))
    }

    override fun trackEvent(event: String, params: java.util.HashMap<String, String>) {
        val builder = StringBuilder()
        builder.append(decodeString(byteArrayOf(), 5)).append(event)
        // The map goes in through its toString, so params appear in HashMap iteration order, not
        // the order they were put in.
        GlobalConfig.logWarn(NativeStringDecryptor.decryptToString(byteArrayOf(), 38), builder.append(decodeString(byteArrayOf(), 11)).append(params).toString())
    }
}
