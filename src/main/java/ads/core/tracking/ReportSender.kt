package ads.core.tracking

import android.app.Application
import app.config.store.ProfileConfig
import app.strings.codec.decode.impl.decodeString
import app.strings.format.util.StringUtils
import com.jra.crypto.NativeStringDecryptor

class ReportSender: Tracker {  // Tracker that only writes log entries

    companion object {
        @JvmField
        val TAG = decodeString(byteArrayOf(), 18)
    }

    override fun init(application: Application) {
        ProfileConfig.logWarning(NativeStringDecryptor.decryptToString(byteArrayOf(), 164), NativeStringDecryptor.decryptToString(byteArrayOf(), 77))
    }

    override fun trackEvent(event: String, params: java.util.HashMap<String, String>) {
        val builder = StringBuilder()
        StringUtils.appendDecoded(byteArrayOf(), 5, builder, event)
        ProfileConfig.logWarning(NativeStringDecryptor.decryptToString(byteArrayOf(), 38), builder.append(decodeString(byteArrayOf(), 11)).append(params).toString())
    }
}
