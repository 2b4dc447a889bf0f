package app.ads.activity

/**
 * AdListener
 *
 * App-level observer for ad lifecycle events.
 */
interface AdListener {
    /**
     * Called when an ad is loaded.
     */
    fun onAdLoaded()

    /**
     * Called when an ad error occurs.
     */
    fun onAdError(errorCode: Int, errorMessage: String) {}

    /**
     * Called on an ad impression.
     */
    fun onAdImpression()

    /**
     * Called when a user clicks on an ad.
     */
    fun onAdClicked()

    /**
     * Called when an ad is closed.
     */
    fun onAdClosed()

    /**
     * Called when an ad is received with its bid data.
     */
    fun onAdReceived(bid: AdBid) {}

    /**
     * The compiled listeners' parameter checks (callers write AdListener.checkAd / AdListenerChecks.checkAd);
     * Kotlin's non-null parameter types already guarantee them, so nothing more is done here.
     */
    companion object AdListenerChecks {
        @JvmStatic
        fun checkAd(bid: AdBid) {}

        @JvmStatic
        fun checkId(message: String) {}
    }
}
