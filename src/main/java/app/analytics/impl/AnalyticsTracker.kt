/*
 * Adapts the Tracker interface: init registers AppInitializer's listeners, and trackEvent writes
 * each event with its data map as a warning through GlobalConfig.
 */
package app.analytics.impl

import app.ads.config2.GlobalConfig
import ads.core.tracking.Tracker
import app.codec.decode.decodeString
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
        GlobalConfig.logWarn(
            tag,
            "$event${decodeString(byteArrayOf(), 113)}$data"
        );
    }
}
