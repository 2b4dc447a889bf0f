/*
 * Ad listener for the pay screen. When the ad closes or fails to show, it finishes the hosting
 * activity. Received ads and errors are checked and logged, and the other events do nothing.
 */
package app.pay.ui

import app.ads.activity.AdBid
import app.ads.activity.AdListener
import app.ads.activity.AdListener.AdListenerChecks
import app.ads.log.Logger2

class AdCallback(private val fragment: VipPayFragment) : AdListener {
    override fun onAdClosed() {
        fragment.requireActivity().finish()
    }

    override fun onAdLoaded() {

    }

    override fun onAdClicked() {

    }

    override fun onAdReceived(adInfo: AdBid) {
        AdListenerChecks.checkAd(adInfo)
        Logger2.debug("$adInfo")
    }

    override fun onAdError(code: Int, message: String) {
        AdListenerChecks.checkId(message)
        Logger2.debug("onAdShowFail --> code: $code, message: $message")
        fragment.requireActivity().finish()
    }

    override fun onAdImpression() {

    }
}
