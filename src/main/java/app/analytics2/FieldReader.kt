/*
 * Registers a SettingsListener as an AdConfig interceptor, so each non-null TrackingRequest is
 * passed to AnalyticsTracker.reportPageEvent with its listener and channel, or logged through
 * Settings2 when it has no listener. FieldReader is a lazily built singleton reached through
 * instance.
 */
package app.analytics2

import app.ads.model2.TrackingRequest
import app.bundle.Callback2
import app.codec.decode.decodeString
import app.events.tasks.core.SpinLock
import app.log.ScopedLogger
import app.session.AdConfig
import app.settings2.Settings2

class FieldReader private constructor() {
    companion object {
        private val instanceLazy: Lazy<FieldReader> = lazy { FieldReader() }

        val instance: FieldReader
            @JvmStatic get() = instanceLazy.value

        @JvmStatic
        fun warmUp() {
        }
    }

    private val spinLock = SpinLock()
    private val listener = SettingsListener()

    /**
     * Adds the interceptor only when spinLock.tryLock() returns true; this class never unlocks
     * spinLock.
     */
    fun register() {
        if (!spinLock.tryLock()) {
            return
        }
        AdConfig.getInstance().addInterceptor(listener)
    }

    class SettingsListener : Callback2<TrackingRequest> {
        override fun accept(request: TrackingRequest?) {
            // A null request is dropped without reporting or logging.
            request ?: return
            val target = request.listener
            if (target != null) {
                AnalyticsTracker.reportPageEvent(target, request.channel)
            } else {
                // No listener on the request: log it instead of reporting
                Settings2.withTag(decodeString(byteArrayOf(), 184)).debug("", decodeString(byteArrayOf(), 93), null)
            }
        }
    }
}
