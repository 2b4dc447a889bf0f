/*
 * Ad callback used after a tab-triggered load. Success, error and close all mark the load as
 * finished.
 */
package app.player.tabs

import app.ads.activity.AdBid
import app.ads.activity.AdListener
import app.ads.log.Logger2

/**
 * 广告回调。
 */
class AdLoadListener(private val state: AdCounter) : AdListener {

    override fun onAdReceived(adInfo: AdBid) {
        AdListener.checkAd(adInfo)
        Logger2.debug("onAdShow --> adInfo: $adInfo")
        // Setting loaded back to true lets TabSelectionListener resume counting tab switches
        // toward the next ad.
        state.loaded = true
    }

    override fun onAdLoaded() {}

    override fun onAdError(i: Int, s: String) {
        AdListener.checkId(s)
        Logger2.debug("onAdShowFail --> code: $i, messsage: $s")
        // A failed load still clears the in-flight state, so a failure cannot stop future ad
        // loads.
        state.loaded = true
    }

    override fun onAdClicked() {}

    override fun onAdClosed() {
        state.loaded = true
    }

    override fun onAdImpression() {}
}
