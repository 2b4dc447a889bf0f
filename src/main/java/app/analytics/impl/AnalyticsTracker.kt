package app.analytics.impl

import app.config.store.ProfileConfig
import app.ads.core.tracking.log.logWarn
import ads.core.tracking.Tracker
import app.codec.text.decode.strings.decodeString
import android.app.Application
import com.jra.crypto.NativeStringDecryptor

class AnalyticsTracker : Tracker {

    companion object {
        @JvmField
        val TAG: String = decodeString(byteArrayOf(), 107)
    }

    override fun init(app: Application) {

        AppInitializer.registerListeners();

    }

    override fun trackEvent(event: String, data: HashMap<String, String>) {
        val tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 255)
        ProfileConfig.instance.logWarn(
            tag,
            "$event${decodeString(byteArrayOf(), 113)}$data"
        );
    }
}
