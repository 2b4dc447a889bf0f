package app.sdk.core.service.analytics

import app.ads.bidding.ad.AdItem
import app.codec.decode.decodeString
import app.event.dispatch.LogEvent
import app.event.dispatch.flush
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The ad stats: a shown or clicked ad goes, as a [LogEvent], to the local rule handlers (EventUploader), which
 * record it in the ad events table and the common events table. The event names are the event recorder's
 * (app.events.throttle.EventRecorder), which the ad usage tracker reads too; the ad's type, code, price and aid
 * are its category, action, value and extra.
 * Events go one at a time, in order.
 */
object Scheduler2 {
    private val scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1) + SupervisorJob())

    fun reportImpression(item: AdItem, refId: String) =
        report(NativeStringDecryptor.decryptToString(byteArrayOf(), 227), item, refId)

    fun reportClick(item: AdItem, refId: String) =
        report(decodeString(byteArrayOf(), 54), item, refId)

    private fun report(name: String, item: AdItem, refId: String) {
        val event = LogEvent(name, item.rawType, item.code, refId, item.priority, item.aid)
        scope.launch { event.flush() }
    }
}
