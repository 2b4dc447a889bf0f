/*
 * Sends analytics events to AppTracker, either as a bare name or as a name with a small ArrayMap
 * of parameters. The plain track methods send on every call. The two pair methods first go through
 * tryIncrementCounter, which reads today's count from DailyCounter, logs it, and raises it only
 * while it is below the limit. Counts are keyed by event name and tied to today's date string, so
 * each limited event has its own budget, and that budget starts over once the date changes. The
 * fallback and failure callbacks at the end route sync outcomes to these senders.
 */
package app.analytics.limit

import android.content.Context
import androidx.collection.ArrayMap
import app.analytics.AppTracker
import app.settings2.Settings2
import app.codec.decode.decodeString
import app.lifecycle.AppContextHolder
import com.jra.crypto.NativeStringDecryptor

/**
 * Reports analytics events; some of them are limited per day through [DailyCounter].
 */
object EventReporter {
    @JvmField
    val TAG: String = NativeStringDecryptor.decrypt(byteArrayOf(), 5)

    private val context: Context get() = AppContextHolder.getApplication()

    fun onResume() {}

    fun onStart() {}

    fun onStop() {}

    fun trackSessionStart()    { AppTracker.trackEvent(decodeString(byteArrayOf(), 78)) }
    fun trackInstall()         { AppTracker.trackEvent(NativeStringDecryptor.decrypt(byteArrayOf(), 10)) }
    fun trackClick()           { AppTracker.trackEvent(NativeStringDecryptor.decrypt(byteArrayOf(), 180)) }
    fun trackView()            { AppTracker.trackEvent(NativeStringDecryptor.decrypt(byteArrayOf(), 112)) }
    fun trackPurchase()        { AppTracker.trackEvent(decodeString(byteArrayOf(), 154)) }
    fun trackRefresh()         { AppTracker.trackEvent(NativeStringDecryptor.decrypt(byteArrayOf(), 89)) }
    fun trackDismiss()         { AppTracker.trackEvent(NativeStringDecryptor.decrypt(byteArrayOf(), 160)) }
    fun trackSearch()          { AppTracker.trackEvent(decodeString(byteArrayOf(), 60)) }
    fun trackShare()           { AppTracker.trackEvent(decodeString(byteArrayOf(), 218)) }

    /** Logs the event's current count and, while under the daily limit, increments it. */
    fun tryIncrementCounter(eventName: String): Boolean {
        val counter = DailyCounter
        // getCount returns 0 when nothing is stored, when the stored value is malformed, or when
        // it was written on an earlier day, so the first call of a day always starts from zero.
        val currentCount = counter.getCount(eventName)
        val logger = Settings2
        val tag = decodeString(byteArrayOf(), 152)
        val builder = StringBuilder()
        builder.append(decodeString(byteArrayOf(), 117)).append(eventName)
        // The count is logged before the limit check, so it is logged even when the event is then
        // refused.
        logger.debug(tag, builder.append(decodeString(byteArrayOf(), 138)).append(currentCount).toString())
        // Worked example: a stored count of 9 is below 10, so it becomes 10 and the call returns
        // true. The next call sees 10, so it returns false and leaves the stored value unchanged.
        if (!counter.isUnderLimit(currentCount)) return false
        // The counter is raised before the caller sends its event, so a send that fails afterwards
        // still uses up one of the day's slots.
        counter.setCount(eventName, currentCount + 1)
        return true
    }

    fun trackListView() {
        val map: MutableMap<String, String> = ArrayMap()
        map[decodeString(byteArrayOf(), 49)] = NativeStringDecryptor.decrypt(byteArrayOf(), 16)
        AppTracker.trackEventWithParams(decodeString(byteArrayOf(), 148), map)
    }

    fun trackLogin() {
        val map: MutableMap<String, String> = ArrayMap()
        map[decodeString(byteArrayOf(), 88)] = NativeStringDecryptor.decrypt(byteArrayOf(), 192)
        AppTracker.trackEventWithParams(NativeStringDecryptor.decrypt(byteArrayOf(), 247), map)
    }

    fun trackLogout() {
        val map: MutableMap<String, String> = ArrayMap()
        map[NativeStringDecryptor.decrypt(byteArrayOf(), 227)] = decodeString(byteArrayOf(), 29)
        AppTracker.trackEventWithParams(NativeStringDecryptor.decrypt(byteArrayOf(), 158), map)
    }

    fun trackNamedEvent(name: String) {
        val map = ArrayMap<String, String>()
        map[decodeString(byteArrayOf(), 225)] = name
        // This is a separate event from the limited pair events, so named events are never
        // throttled by DailyCounter.
        AppTracker.trackEventWithParams(NativeStringDecryptor.decrypt(byteArrayOf(), 0), map)
        map.clear()
    }

    fun trackPairEvent(key: String, value: String) {
        val eventName = decodeString(byteArrayOf(), 194)
        // The event name is also the counter key, so the limit is checked and raised for this
        // event alone before the map is built.
        if (!tryIncrementCounter(eventName)) return
        val map: MutableMap<String, String> = ArrayMap()
        map[decodeString(byteArrayOf(), 230)] = key
        map[NativeStringDecryptor.decrypt(byteArrayOf(), 44)] = value
        AppTracker.trackEventWithParams(eventName, map)
    }

    fun trackPairEventAlt(key: String, value: String) {
        val eventName = decodeString(byteArrayOf(), 121)
        // Works the same way as trackPairEvent, but its event name differs, so its daily count is
        // kept separately.
        if (!tryIncrementCounter(eventName)) return
        val map: MutableMap<String, String> = ArrayMap()
        map[NativeStringDecryptor.decrypt(byteArrayOf(), 78)] = key
        map[NativeStringDecryptor.decrypt(byteArrayOf(), 223)] = value
        AppTracker.trackEventWithParams(eventName, map)
    }

    fun validateParams(param1: String, param2: String) {}

    // Sync outcomes of SessionSyncManager: a fallback answer was used, or no good answer came.
    fun onUserFallbackUsed() = trackNamedEvent(NativeStringDecryptor.decrypt(byteArrayOf(), 0))

    /**
     * Goes through trackNamedEvent, so it is reported on every call with no daily cap.
     */
    fun onSessionFallbackUsed() = trackNamedEvent(NativeStringDecryptor.decrypt(byteArrayOf(), 1))

    /**
     * Uses trackPairEvent, so only the first 10 failures each day are reported.
     */
    fun reportUserFailure(remoteMessage: String, fallbackMessage: String) = trackPairEvent(remoteMessage, fallbackMessage)

    /**
     * Uses trackPairEventAlt, so its 10-per-day cap is counted apart from reportUserFailure's.
     */
    fun reportSessionFailure(remoteMessage: String, fallbackMessage: String) = trackPairEventAlt(remoteMessage, fallbackMessage)
}
