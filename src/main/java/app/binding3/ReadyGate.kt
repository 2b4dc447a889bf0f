package app.binding3

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import ads.banner.view.ServiceContract
import app.ads.bidding.ad.AdItem
import app.ads.model2.AnalyticsEvent
import app.ads.model2.TypedValue2

/**
 * Wraps an ad service (com.obvara.ConfigInitializer puts it in the service's place in the AdRegistry): the
 * service's SDK init waits until [ReadyStateMonitor] reports the app ready; everything else goes straight through.
 */
class ReadyGate(private val source: ServiceContract) : ServiceContract {

    override fun getName(): String = source.name

    override fun createBridge(event: AnalyticsEvent): AdItem? = source.createBridge(event)

    override fun setImageLoader(value: TypedValue2) {
        Handler(Looper.getMainLooper()).post {
            val ready = ReadyStateMonitor.instance.getReadyState()
            ready.observeForever(object : Observer<Boolean> {
                override fun onChanged(value2: Boolean) {
                    if (value2 != true) return
                    ready.removeObserver(this)
                    source.setImageLoader(value)
                }
            })
        }
    }
}
