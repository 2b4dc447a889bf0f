/*
 * Decides when to show a full-screen ad as the app comes back to the foreground, and preloads one
 * as it leaves. register hooks the tracker into Activity lifecycle callbacks, which keep soft
 * references to the last resumed and last stopped Activity. It also hooks into ActivityTracker's
 * foreground value, where true leads to tryShowOnResumed and false to tryShowOnBackground. The
 * background path stamps startedAtMillis and preloads the default placement. The foreground path
 * checks enabled, the Activity's type and the time since that stamp, then hands off to
 * DialogLauncher. getInstance returns a lazily created shared instance.
 */
package app.foreground

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.databinding3.observer.OneShotObserver
import app.codec.decode.decodeString
import app.ads.model.AdEventType
import app.databinding5.ActivityTracker
import app.ui.dialog.DialogLauncher
import app.fragment.nav.AppLog
import app.binding.layout.EventReporter
import com.jra.crypto.NativeStringDecryptor
import com.zalnobex.PageLoaderActivity
import com.qq.e.base.IBase
import com.qq.e.base.IOutApp
import com.qq.e.base.IStart
import java.lang.ref.SoftReference

/**
 * 前台追踪器。
 *
 * 职责：
 * 1. 记录应用退到后台的时间
 * 2. 回到前台时尝试弹广告，退到后台时预加载广告
 * 3. 以单例形式提供
 */
class ForegroundTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Replaced on every resume and cleared when that Activity is destroyed. The reference is soft,
     * so the Activity can still be collected; get() then yields null and the foreground path gives
     * up.
     */
    private var resumedActivity: SoftReference<Activity>? = null
    /**
     * Replaced on every stop and cleared on destroy; read only by the background path.
     */
    private var stoppedActivity: SoftReference<Activity>? = null
    /**
     * Time of the last accepted background transition. It starts at 0, so before any such
     * transition the elapsed-time check in canShowOn passes.
     */
    private var startedAtMillis: Long = 0
    /**
     * Read by both the background and foreground paths; changed only through setEnabled.
     */
    private var enabled: Boolean = true

    companion object {
        private val tag: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 17)
        /**
         * Minimum gap in milliseconds between going to the background and showing an ad on return.
         */
        private const val MIN_INTERVAL_MILLIS = 10L
        private val instanceLazy: Lazy<ForegroundTracker> = lazy { ForegroundTracker() }

        /**
         * True tries to show on the resumed Activity; false tries the background preload.
         */
        private fun applyEnabledState(tracker: ForegroundTracker, enabled: Boolean) {
            AppLog.warn(
                decodeString(byteArrayOf(), 245),
                decodeString(byteArrayOf(), 14) + enabled
            )
            if (enabled) {
                tracker.tryShowOnResumed()
            } else {
                tracker.tryShowOnBackground()
            }
        }

        /**
         * Only SHOWN and CLICKED produce a tracked event; any other type, or null, is logged and
         * ignored.
         */
        private fun handleAdResult(eventType: AdEventType?) {
            AppLog.warn(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 47),
                decodeString(byteArrayOf(), 104) + eventType
            )
            when (eventType) {
                AdEventType.SHOWN -> EventReporter
                    .trackEvent(
                        NativeStringDecryptor.decryptToString(byteArrayOf(), 241)
                    )
                AdEventType.CLICKED -> EventReporter
                    .trackEvent(
                        NativeStringDecryptor.decryptToString(byteArrayOf(), 137)
                    )
                else -> Unit
            }
        }

        fun getInstance(): ForegroundTracker {
            return fetchInstance()
        }

        private fun fetchInstance(): ForegroundTracker {
            val value = instanceLazy.value
            return value
        }
    }

    /**
     * Until this runs no Activity is recorded, so tryShowOnResumed returns false at its first
     * check.
     */
    fun register(application: Application) {
        ActivityTracker.get().foreground.observeForever(
            OneShotObserver { enabled -> applyEnabledState(this, enabled) }
        )
        application.registerActivityLifecycleCallbacks(this)
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Requires a resumed Activity that is still reachable, is a FragmentActivity (as showAd needs)
     * and passes canShowOn. Returns whether showDefaultAd was reached.
     */
    private fun tryShowOnResumed(): Boolean {
        val activity = resumedActivity?.get()
        if (activity == null) {
            AppLog.warn(
                decodeString(byteArrayOf(), 242),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 73)
            )
            return false
        }
        if (activity !is FragmentActivity) {
            AppLog.warn(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 133),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 214)
            )
            return false
        }
        if (!canShowOn(activity)) {
            AppLog.warn(
                decodeString(byteArrayOf(), 246),
                decodeString(byteArrayOf(), 186)
            )
            return false
        }
        showDefaultAd(activity)
        return true
    }

    private fun tryShowOnBackground(): Boolean {
        if (!enabled) {
            AppLog.warn(
                decodeString(byteArrayOf(), 229),
                decodeString(byteArrayOf(), 153)
            )
            return false
        }
        val activity = stoppedActivity?.get()
        // A null reference also fails this check, since null is not an IBase. A missing or
        // collected stopped Activity therefore skips the preload.
        if (activity !is IBase) {
            AppLog.warn(
                decodeString(byteArrayOf(), 27),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 162)
            )
            return false
        }
        if (activity is IOutApp) {
            AppLog.warn(
                decodeString(byteArrayOf(), 198),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 231)
            )
            return false
        }
        // The stamp starts the interval that canShowOn checks on the next return to the
        // foreground.
        startedAtMillis = System.currentTimeMillis()
        DialogLauncher.preload(decodeString(byteArrayOf(), 255))
        return true
    }

    private fun canShowOn(activity: Activity): Boolean {
        if (!isEnabled()) {
            AppLog.warn(
                decodeString(byteArrayOf(), 126),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 247)
            )
            return false
        }
        // Refused without logging, unlike the other checks.
        if (activity is PageLoaderActivity) {
            return false
        }
        if (activity is IStart) {
            AppLog.warn(
                decodeString(byteArrayOf(), 177),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 47)
            )
            return false
        }
        if (activity !is IBase) {
            AppLog.warn(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 235),
                decodeString(byteArrayOf(), 253)
            )
            return false
        }
        if (activity is IOutApp) {
            AppLog.warn(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 13),
                decodeString(byteArrayOf(), 29)
            )
            return false
        }
        // Example: stamped at 1000 ms and checked at 1005 gives 5 < 10, so it is refused. At 1010
        // it gives 10, which passes because the test is strictly less-than.
        val elapsedMillis = getElapsedMillis()
        val timeoutMillis = getTimeoutMillis()
        if (elapsedMillis < timeoutMillis) {
            AppLog.warn(
                decodeString(byteArrayOf(), 250),
                decodeString(byteArrayOf(), 58) + elapsedMillis + decodeString(byteArrayOf(), 101) + timeoutMillis + "]"
            )
            return false
        }
        return true
    }

    fun showDefaultAd(activity: FragmentActivity) {
        showAd(activity, decodeString(byteArrayOf(), 255))
    }

    fun showAd(activity: FragmentActivity, placementId: String) {
        AppLog.warn(
            decodeString(byteArrayOf(), 169),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 77) + placementId
        )
        val launcher = DialogLauncher
        // On a cache miss the ad is only requested, not shown. This call returns with nothing on
        // screen, and a later call for the same placement can show it.
        if (!launcher.isCached(placementId)) {
            AppLog.warn(
                decodeString(byteArrayOf(), 105),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 138)
            )
            launcher.preload(placementId)
            return
        }
        // The result callback feeds handleAdResult, which turns shown and clicked results into
        // tracked events.
        launcher.show(activity, placementId) { handleAdResult(it) }
    }

    private fun getElapsedMillis(): Long {
        val elapsedMillis = System.currentTimeMillis() - startedAtMillis
        return elapsedMillis
    }

    private fun getTimeoutMillis(): Long {
        return MIN_INTERVAL_MILLIS
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // no-op
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears a reference only while it still points at this Activity, so a newer one recorded
        // since then is kept.
        if (resumedActivity?.get() == activity) {
            resumedActivity = null
        }
        if (stoppedActivity?.get() == activity) {
            stoppedActivity = null
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // no-op
    }

    override fun onActivityResumed(activity: Activity) {
        // Replaced on each resume, so it always holds the most recently resumed Activity.
        resumedActivity = SoftReference(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // no-op
    }

    override fun onActivityStarted(activity: Activity) {
        // no-op
    }

    override fun onActivityStopped(activity: Activity) {
        // Replaced on each stop; the background path reads whichever Activity stopped last.
        stoppedActivity = SoftReference(activity)
    }
}
