package standin

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ad.view.nativead.AdContainerWrapper
import ads.banner.view.ServiceContract
import app.action.lifecycle.ActionRouter
import app.ads.bidding.ad.AdInteractionListener
import app.ads.bidding.ad.AdItem
import app.ads.bidding.ad.AdStateListener
import app.ads.host.forActivity
import app.ads.lifecycle.AdRegistry
import app.ads.model2.AnalyticsEvent
import app.ads.model2.RequestBuilder
import app.ads.model2.TypedValue2
import app.cache.store.DatabaseProvider
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.robolectric.Shadows.shadowOf

/**
 * Drives one ad adapter as the ad engine does: the adapter comes from its network's registry (registered by the
 * start) for the ad kind [kind] (the hidden name the registry's own branch uses), loads, then shows in an
 * activity; what it reports to its caller is kept in [reports].
 */
class AdRun(registry: ServiceContract, kind: String, code: String = "1001") : AdStateListener, AdInteractionListener {
    val event = AnalyticsEvent("", "app", code, kind).apply { aid = "aid-${++runs}" }
    val item: AdItem = registry.createBridge(event)!!
    val reports = mutableListOf<String>()

    fun load() = apply { item.tryShow(null, this); idle() }

    fun show(activity: Activity, request: RequestBuilder = RequestBuilder(activity, event.code)) = apply {
        item.load(request, null, AdContainerWrapper(forActivity(activity)), this)
        idle()
    }

    override fun onAdLoaded2(ad: AdItem) { reports += "loaded" }
    override fun onAdFailed2(code: Int, msg: String) { reports += "failed $code" }
    override fun onAdReady() {}
    override fun onAdShow2() { reports += "show" }
    override fun onAdStart() {}
    override fun onAdError(code: Int, msg: String) { reports += "error $code" }
    override fun onAdExpose() { reports += "expose" }
    override fun onAdClick() { reports += "click" }
    override fun onAdClose() { reports += "close" }
    override fun onAdSkip() { reports += "skip" }
    override fun onAdFinish() { reports += "finish" }
    override fun onAdReward() { reports += "reward" }

    companion object {
        private var runs = 0

        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /** The network's registry, as its service registered it at the start. */
        fun registry(type: Class<*>): ServiceContract = AdRegistry.getInstance().getAll().single { type.isInstance(it) }

        /** The engine's SDK init for one platform of the slot config (app id, platform name, key). */
        fun init(registry: ServiceContract) = ActionRouter.dispatch(TypedValue2("app-id", registry.name, ""))

        /** The last ad the network's stand-in handed out. */
        fun last(network: AdStandIn) = network.last as AdStandIn.PlainAd

        /** The stand-in's "Ad" view drawn under [root]. */
        fun adView(root: View): TextView = when {
            root is TextView && root.text.toString() == "Ad" && root.hasOnClickListeners() -> root
            root is ViewGroup -> (0 until root.childCount).firstNotNullOf { runCatching { adView(root.getChildAt(it)) }.getOrNull() }
            else -> throw NoSuchElementException()
        }

        /** The ad stats' rows for shown and for clicked ads (ad events table, then common events), once no write is pending. */
        fun rows(): List<Int> {
            var last = count()
            while (true) {
                Thread.sleep(100)
                val now = count()
                if (now == last) return now
                last = now
            }
        }

        // The rows under the ad stats' event names (the event recorder's).
        private fun count(): List<Int> = runBlocking {
            withContext(Dispatchers.IO) {
                listOf(NativeStringDecryptor.decryptToString(byteArrayOf(), 227), decodeString(byteArrayOf(), 54)).let { names ->
                    names.map { DatabaseProvider.adDao.countByEvent(Long.MAX_VALUE, it) } +
                        names.map { DatabaseProvider.commonDao.countEventsUpTo(Long.MAX_VALUE, it) }
                }
            }
        }

        /** The rows added to each count since [before], once [added] have been written (off the main thread). */
        fun recordedSince(before: List<Int>, added: Int): List<Int> {
            val deadline = System.currentTimeMillis() + 5_000
            var now = count()
            while (now != before.map { it + added } && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                now = count()
            }
            return now.zip(before) { a, b -> a - b }
        }
    }
}
