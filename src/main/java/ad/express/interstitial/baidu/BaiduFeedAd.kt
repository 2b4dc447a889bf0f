/*
 * Wraps the Baidu native feed SDK as a BaseAdView. requestAd starts an asynchronous feed load once
 * NativeViewPoster is ready, and feedAdListener stores the first returned NativeResponse, parses
 * its ECPM level into the priority and reports success or failure to the base class. getNativeData
 * turns the stored response into a ListItemModel whose dataSource binds the host's views to the
 * SDK through interactionListener, which forwards exposure, exposure failure and clicks to the
 * base class. The nativeResponse field is the shared state, so getNativeData needs a successful
 * load first and releaseResources ends its use.
 */
package ad.express.interstitial.baidu

import ads.banner.view.BaseAdView
import app.bundle.TypedBundle
import app.utils.AppContextHolder
import app.ads.model2.AnalyticsEvent
import app.ads.model2.CodedException
import app.ads.model2.ListItemModel
import app.ads.model2.RequestBuilder
import app.settings2.Settings2 as RomIdentity
import app.ads.core.baidu.nativeview.NativeViewPoster
import app.ad.nativeview.NativeAdRenderer
import app.codec.decode.decodeString
import app.log.ScopedLogger
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.XNativeView
import com.jra.crypto.NativeStringDecryptor

class BaiduFeedAd(private val adInfo: AnalyticsEvent) : BaseAdView(adInfo) {
    companion object {
        /**
         * Log tag shared by every debug call in this class, computed once when the companion
         * object is first used.
         */
        val tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 15)
    }

    // Parsed from the ECPM level of the loaded response; null until an ad has loaded.
    private var ecpm: Int? = null
    /**
     * Set to the first response of a successful load and cleared by releaseResources; isReady,
     * getNativeData, the binding lambda and both bidding reports read it.
     */
    private var nativeResponse: NativeResponse? = null

    /**
     * Passed to registerViewForInteraction in getNativeData's binding lambda, so these callbacks
     * fire only after the host binds the item's views.
     */
    private val interactionListener = object : NativeResponse.AdInteractionListener {
        override fun onADExposed() {
            RomIdentity.debug(
                tag,
                decodeString(
                    byteArrayOf(),
                    178
                )
            )
            onAdExpose()
        }

        override fun onADExposureFailed(errorCode: Int) {
            RomIdentity.debug(
                tag,
                decodeString(
                    byteArrayOf(),
                    201
                )
            )
            // Exposure failure goes through onAdError with the SDK's code, unlike load failures,
            // which use onAdFailed2.
            onAdError(
                errorCode,
                decodeString(
                    byteArrayOf(),
                    104
                )
            )
        }

        override fun onADStatusChanged() {
            RomIdentity.debug(
                tag,
                decodeString(
                    byteArrayOf(),
                    186
                )
            )
        }

        override fun onAdClick() {
            RomIdentity.debug(
                tag,
                NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    9
                )
            )
            // The qualified this is required: an unqualified onAdClick here would call this
            // listener's own method recursively instead of the base view's.
            this@BaiduFeedAd.onAdClick()
        }

        // Union clicks are only logged and not forwarded to the base class.
        override fun onAdUnionClick() {
            RomIdentity.debug(
                tag,
                NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    186
                )
            )
        }
    }

    /**
     * Handed to loadFeedAd in requestAd; every load outcome reaches the base class from here.
     */
    private val feedAdListener = object : BaiduNativeManager.FeedAdListener {
        override fun onLpClosed() {
            RomIdentity.debug(
                tag,
                decodeString(
                    byteArrayOf(),
                    65
                )
            )
        }

        override fun onNativeFail(
            code: Int,
            message: String?,
            response: NativeResponse?,
        ) {
            RomIdentity.debug(
                tag,
                decodeString(
                    byteArrayOf(),
                    246
                )
            )
            // A null SDK message is replaced by fallback text so the failure report always carries
            // a message.
            onAdFailed2(
                code,
                message ?: NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    101
                )
            )
        }

        override fun onNativeLoad(responses: MutableList<NativeResponse>?) {
            RomIdentity.debug(
                tag,
                decodeString(
                    byteArrayOf(),
                    208
                )
            )
            // A null or empty list is treated as failure code 500302, so onAdLoaded2 is reached
            // only with a stored response.
            if (responses.isNullOrEmpty()) {
                onAdFailed2(
                    500302,
                    NativeStringDecryptor.decryptToString(
                        byteArrayOf(),
                        93
                    )
                )
                return
            }
            // Only the first response is kept; any further responses in the list are dropped.
            nativeResponse = responses[0]
            val ecpmLevel = nativeResponse?.ecpmLevel
            RomIdentity.debug(
                tag, StringBuilder().append(decodeString(byteArrayOf(), 79)).append(ecpmLevel).toString()
            )
            // A null or empty level leaves ecpm as it was; a non-numeric level makes toInt throw
            // before onAdLoaded2 runs. Example: level "120" sets ecpm to 120, so getPriority
            // returns 120.
            if (!ecpmLevel.isNullOrEmpty()) {
                ecpm = ecpmLevel.toInt()
            }
            onAdLoaded2(this@BaiduFeedAd)
        }

        override fun onNoAd(
            code: Int,
            message: String?,
            response: NativeResponse?,
        ) {
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 119)).append(code)
            RomIdentity.debug(
                tag,
                builder.append(decodeString(byteArrayOf(), 4)).append(message).toString()
            )
            // Both null and empty messages fall back to fixed text here, whereas onNativeFail only
            // replaces null.
            onAdFailed2(
                code,
                if (message.isNullOrEmpty()) {
                    decodeString(
                        byteArrayOf(),
                        161
                    )
                } else {
                    message
                }
            )
        }

        // Video download outcomes are only logged and do not change load state.
        override fun onVideoDownloadFailed() {
            RomIdentity.debug(
                tag,
                NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    111
                )
            )
        }

        override fun onVideoDownloadSuccess() {
            RomIdentity.debug(
                tag,
                NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    230
                )
            )
        }
    }

    /**
     * Falls back to -1 when no ECPM level was parsed, ranking the ad below any loaded ad whose
     * level is 0 or more.
     */
    override fun getPriority(): Int
        = ecpm ?: -1

    /**
     * Only in debug mode does this report a bidding loss to the response, with minEcpm as a string
     * under a single key, and return true; otherwise it returns false without calling the SDK.
     * outCount and lossReason are not read, and debug mode returns true even with no response
     * loaded.
     */
    override fun matches(minEcpm: Int, outCount: Int, lossReason: String): Boolean {
        if (adInfo.debug) {
            nativeResponse?.let {
                val map = mutableMapOf<String, Any>(
                    decodeString(
                        byteArrayOf(),
                        108
                    ) to minEcpm.toString()
                )
                it.biddingFail(map, EmptyBiddingListener())
            }
            return true
        }
        return false
    }

    /**
     * True from a non-empty load until releaseResources, regardless of whether the item has been
     * shown.
     */
    override fun isReady(): Boolean {
        return nativeResponse != null
    }

    @Throws(CodedException::class)
    override fun getNativeData(request: RequestBuilder): ListItemModel {
        RomIdentity.debug(tag, decodeString(byteArrayOf(), 99))
        // Throws CodedException 500300 when called before a successful load or after
        // releaseResources.
        val nativeResponse =
            nativeResponse ?: throw CodedException(
                500300,
                NativeStringDecryptor.decryptToString(byteArrayOf(), 30)
            )

        // Null SDK fields become empty strings so the item and the extras always receive non-null
        // text.
        val title = nativeResponse.title ?: ""
        val desc = nativeResponse.desc ?: ""
        val iconUrl = nativeResponse.iconUrl ?: ""
        val source = NativeStringDecryptor.decryptToString(byteArrayOf(), 13)
        putExtra(decodeString(byteArrayOf(), 192), title)
        putExtra(NativeStringDecryptor.decryptToString(byteArrayOf(), 148), desc)

        // 3 marks video material, 1 everything else
        val type = if (nativeResponse.materialType == NativeResponse.MaterialType.VIDEO) {
            3
        } else {
            1
        }

        RomIdentity.debug(
            tag,
            decodeString(
                byteArrayOf(),
                237
            ) + nativeResponse.materialType
        )

        val imgUrlList = nativeResponse.multiPicUrls

        // The view is built by NativeAdRenderer from the response and passed into the item
        // alongside the text fields.
        val view = NativeAdRenderer.createView(nativeResponse)

        val viewMessage = StringBuilder()
        viewMessage.append(decodeString(byteArrayOf(), 59)).append(type)
        RomIdentity.debug(
            tag,
            viewMessage.append(
                NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    35
                )
            ).append(view).toString()
        )
        val item = ListItemModel(
            0,
            title,
            desc,
            view,
            type,
            imgUrlList,
            source,
            iconUrl
        )
        item.payload = nativeResponse.baiduLogoUrl
        // Runs when the host binds a holder and reads this.nativeResponse at that moment rather
        // than the local copy, so after releaseResources the registration is skipped. Logo clicks
        // go to whatever clickListener the item holds at click time.
        item.dataSource = { holder ->
            this.nativeResponse?.registerViewForInteraction(
                holder.rootView,
                holder.clickViews,
                holder.imageViews,
                interactionListener
            )
            holder.logoView?.setOnClickListener {
                item.clickListener?.onClick(it)
            }
        }
        return item
    }

    override fun requestAd(
        adKey: String,
        extras: TypedBundle?,
    ): Boolean {
        // The load is deferred until NativeViewPoster is ready, so results arrive later through
        // feedAdListener; each request creates a new BaiduNativeManager for adKey.
        NativeViewPoster.INSTANCE.runWhenReady {
            RomIdentity.debug(tag, decodeString(byteArrayOf(), 81))
            BaiduNativeManager(AppContextHolder.context, adKey).loadFeedAd(
                RequestParameters.Builder()
                    .build(), feedAdListener
            )
        }

        // Returns true as soon as the load is queued, before any result is known.
        return true
    }

    override fun logAdLoad(request: RequestBuilder) {
        super.logAdLoad(request)
        RomIdentity.debug(
            tag,
            decodeString(byteArrayOf(), 174)
        )
        val converter = request.converter
        if (converter != null) {
            RomIdentity.debug(
                tag,
                NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    139
                ) + (request.converter == null)
            )
            // A converter priority of 3, the value getNativeData assigns to video material,
            // renders the anchor; a null priority becomes -1 and, like any other value, is only
            // logged.
            when (val adType = request.converter?.priority ?: -1) {
                3 -> {
                    val xNativeView = request.converter?.anchor as? XNativeView

                    RomIdentity.debug(
                        tag,
                        NativeStringDecryptor.decryptToString(
                            byteArrayOf(),
                            51
                        ) + (xNativeView == null)
                    )

                    // Skipped when the anchor is missing or not an XNativeView.
                    xNativeView?.render()
                    RomIdentity.debug(
                        tag,
                        decodeString(
                            byteArrayOf(),
                            29
                        )
                    )
                }

                else -> {
                    RomIdentity.debug(
                        tag, decodeString(
                            byteArrayOf(),
                            177
                        ) + adType
                    )

                }
            }
        }
    }

    override fun releaseResources() {
        super.releaseResources()
        // After this, isReady is false, getNativeData throws, and later binding or bidding calls
        // do nothing.
        nativeResponse = null
    }

    /**
     * Mirrors matches: in debug mode it reports a bidding win with inCount as a string and returns
     * true, otherwise it returns false.
     */
    override fun supports(inCount: Int): Boolean {
        if (adInfo.debug) {
            nativeResponse?.let {
                it.biddingSuccess(mutableMapOf(
                    NativeStringDecryptor.decryptToString(
                        byteArrayOf(),
                        23
                    ) to inCount.toString()
                ), EmptyBiddingListener())
            }
            return true
        }
        return false
    }
}
