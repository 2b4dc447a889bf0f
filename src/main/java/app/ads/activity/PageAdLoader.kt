package app.ads.activity

import android.view.View
import app.ads.model.AdEventType
import app.ui.dialog.DialogLauncher
import com.didi.drouter.annotation.Service
import com.zalnobex.PageLoaderActivity

/**
 * The [AdLoader] service [AdConfig] looks up: it shows the endpoint's ad as a full-screen page
 * (PageLoaderActivity through [DialogLauncher], on the ad engine) in the host's Activity and reports the page's
 * events to the [AdListener].
 */
@Service(function = [AdLoader::class])
class PageAdLoader : AdLoader {
    override val videoType: String get() = PageLoaderActivity.TAG

    override fun load() {}

    override fun start() {}

    override fun label(): String = PageLoaderActivity.TAG

    override fun load(type: String, endpoint: String, host: ActivityProvider, view: View?, listener: AdListener) {
        DialogLauncher.show(host.getActivity(), endpoint) { event ->
            when (event) {
                AdEventType.LOADED -> listener.onAdLoaded()
                AdEventType.SHOWN -> listener.onAdImpression()
                AdEventType.CLICKED -> listener.onAdClicked()
                AdEventType.CLOSED -> listener.onAdClosed()
                AdEventType.FAILED, AdEventType.NONE -> listener.onAdError(event.ordinal, event.name)
                else -> Unit
            }
        }
    }
}
