/*
 * Forwards each Tracker call to the Tracker returned by getOrCreate, and its create override
 * supplies a ReportSender for that role. The companion exposes one lazily built ReportManager
 * through both instance and getInstance().
 */
package ads.core.tracking

import android.app.Application
import app.util.lazy.LazyValue
import com.jra.crypto.NativeStringDecryptor

class ReportManager : LazyValue<Tracker>(), Tracker {

    override fun init(application: Application) {
        getOrCreate().init(application)
    }

    override fun trackEvent(event: String, params: java.util.HashMap<String, String>) {
        getOrCreate().trackEvent(event, params)
    }

    override fun create(): Tracker {
        return ReportSender()
    }

    companion object {
        @JvmField
        val TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 90)

        /**
         * Kotlin's lazy builds the ReportManager on first access, synchronized by default, so
         * instance and getInstance return the same object.
         */
        private val lazyInstance by lazy { ReportManager() }

        @get:JvmName("sharedInstance")
        val instance: ReportManager
            get() = lazyInstance

        @JvmStatic
        fun getInstance(): ReportManager = lazyInstance
    }
}
