/*
 * Ad callback that only passes received ads and error ids to the AdListener checks. It touches no
 * state.
 */
package app.player.tabs

import app.ads.activity.AdBid
import app.ads.activity.AdListener

/**
 * 默认广告回调。
 */
class NoopAdListener : AdListener {
    override fun onAdReceived(adInfo: AdBid) {
        AdListener.checkAd(adInfo)
    }

    override fun onAdLoaded() {}

    override fun onAdError(i: Int, s: String) {
        AdListener.checkId(s)
    }

    override fun onAdClicked() {}

    override fun onAdClosed() {}

    override fun onAdImpression() {}
}
