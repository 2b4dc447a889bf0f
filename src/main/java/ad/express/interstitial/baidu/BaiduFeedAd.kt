package ad.express.interstitial.baidu

import ads.banner.view.BaseAdView
import app.bundle.TypedBundle
import app.utils.AppContextHolder
import app.ads.model2.AnalyticsEvent
import app.ads.model2.CodedException
import app.ads.model2.ListItemModel
import app.ads.model2.RequestBuilder
import vendor.props.RomIdentity
import app.ad.nativeview.MainScopeProvider
import app.ad.nativeview.NativeAdRenderer
import app.codec.builder.append.appendDecodedInt
import app.codec.builder.append.appendDecodedString
import app.codec.builder.append.appendDecodedValue
import app.codec.text.decode.decodeString
import app.log.ScopedLogger
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.XNativeView
import com.jra.crypto.NativeStringDecryptor

class BaiduFeedAd(override val adInfo: AnalyticsEvent) : BaseAdView(adInfo) {
    companion object {
        val tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 15)
    }

    // Parsed from the ECPM level of the loaded response; null until an ad has loaded.
    private var ecpm: Int? = null
    private var nativeResponse: NativeResponse? = null

    private val interactionListener = object : NativeResponse.AdInteractionListener {
        override fun onADExposed() {
            ScopedLogger.logEvent(
                RomIdentity,
                tag,
                decodeString(
                    byteArrayOf(),
                    178
                )
            )
            onAdExpose()
        }

        override fun onADExposureFailed(errorCode: Int) {
            ScopedLogger.logEvent(
                RomIdentity,
                tag,
                decodeString(
                    byteArrayOf(),
                    201
                )
            )
            onAdError(
                errorCode,
                decodeString(
                    byteArrayOf(),
                    104
                )
            )
        }

        override fun onADStatusChanged() {
            ScopedLogger.logEvent(
                RomIdentity,
                tag,
                decodeString(
                    byteArrayOf(),
                    186
                )
            )
        }

        override fun onAdClick() {
            ScopedLogger.logEvent(
                RomIdentity,
                tag,
                NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    9
                )
            )
            this@BaiduFeedAd.onAdClick()
        }

        override fun onAdUnionClick() {
            ScopedLogger.logEvent(
                RomIdentity,
                tag,
                NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    186
                )
            )
        }
    }

    private val feedAdListener = object : BaiduNativeManager.FeedAdListener {
        override fun onLpClosed() {
            ScopedLogger.logEvent(
                RomIdentity,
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
            ScopedLogger.logEvent(
                RomIdentity,
                tag,
                decodeString(
                    byteArrayOf(),
                    246
                )
            )
            onAdFailed(
                code,
                message ?: NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    101
                )
            )
        }

        override fun onNativeLoad(responses: MutableList<NativeResponse>?) {
            ScopedLogger.logEvent(
                RomIdentity,
                tag,
                decodeString(
                    byteArrayOf(),
                    208
                )
            )
            if (responses.isNullOrEmpty()) {
                onAdFailed(
                    500302,
                    NativeStringDecryptor.decryptToString(
                        byteArrayOf(),
                        93
                    )
                )
                return
            }
            nativeResponse = responses[0]
            val ecpmLevel = nativeResponse?.ecpmLevel
            ScopedLogger.logEvent(
                RomIdentity, tag, appendDecodedString(
                    byteArrayOf(),
                    79,
                    StringBuilder(),
                    ecpmLevel
                )
            )
            if (!ecpmLevel.isNullOrEmpty()) {
                ecpm = ecpmLevel.toInt()
            }
            notifyLoaded(this@BaiduFeedAd)
        }

        override fun onNoAd(
            code: Int,
            message: String?,
            response: NativeResponse?,
        ) {
            val builder = StringBuilder()
            appendDecodedInt(byteArrayOf(), 119, builder, code)
            ScopedLogger.logEvent(
                RomIdentity,
                tag,
                appendDecodedString(
                    byteArrayOf(),
                    4,
                    builder,
                    message
                )
            )
            onAdFailed(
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

        override fun onVideoDownloadFailed() {
            ScopedLogger.logEvent(
                RomIdentity,
                tag,
                NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    111
                )
            )
        }

        override fun onVideoDownloadSuccess() {
            ScopedLogger.logEvent(
                RomIdentity,
                tag,
                NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    230
                )
            )
        }
    }

    override val priority: Int
        get() = ecpm ?: -1

    override fun bidding(minEcpm: Int, outCount: Int, lossReason: String): Boolean {
        if (adInfo.isDebug) {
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

    override fun isReady(): Boolean {
        return nativeResponse != null
    }

    @Throws(CodedException::class)
    override fun getNativeData(request: RequestBuilder): ListItemModel {
        ScopedLogger.logEvent(RomIdentity, tag, decodeString(byteArrayOf(), 99))
        val nativeResponse =
            nativeResponse ?: throw CodedException(
                500300,
                NativeStringDecryptor.decryptToString(byteArrayOf(), 30)
            )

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

        ScopedLogger.logEvent(
            RomIdentity,
            tag,
            decodeString(
                byteArrayOf(),
                237
            ) + nativeResponse.materialType
        )

        val imgUrlList = nativeResponse.multiPicUrls

        val view = NativeAdRenderer.instance.createView(nativeResponse)

        val viewMessage = StringBuilder()
        appendDecodedValue(byteArrayOf(), 59, viewMessage, type)
        ScopedLogger.logEvent(
            RomIdentity,
            tag,
            viewMessage.append(
                NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    35
                )
            ).append(view).toString()
        )
        val item = ListItemModel(
            type = 0,
            title = title,
            body = desc,
            adView = view,
            imgType = type,
            imgUrl = imgUrlList,
            source = source,
            iconUrl = iconUrl
        )
        item.payload = nativeResponse.baiduLogoUrl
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
        MainScopeProvider.AdExecutor.execute {
            ScopedLogger.logEvent(RomIdentity, tag, decodeString(byteArrayOf(), 81))
            BaiduNativeManager(AppContextHolder.context, adKey).loadFeedAd(
                RequestParameters.Builder()
                    .build(), feedAdListener
            )
        }

        return true
    }

    override fun logAdLoad(request: RequestBuilder) {
        super.logAdLoad(request)
        ScopedLogger.logEvent(
            RomIdentity,
            tag,
            decodeString(byteArrayOf(), 174)
        )
        val converter = request.converter
        if (converter != null) {
            ScopedLogger.logEvent(
                RomIdentity,
                tag,
                NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    139
                ) + (request.converter == null)
            )
            when (val adType = request.converter?.priority ?: -1) {
                3 -> {
                    val xNativeView = request.converter?.anchor as? XNativeView

                    ScopedLogger.logEvent(
                        RomIdentity,
                        tag,
                        NativeStringDecryptor.decryptToString(
                            byteArrayOf(),
                            51
                        ) + (xNativeView == null)
                    )

                    xNativeView?.render()
                    ScopedLogger.logEvent(
                        RomIdentity,
                        tag,
                        decodeString(
                            byteArrayOf(),
                            29
                        )
                    )
                }

                else -> {
                    ScopedLogger.logEvent(
                        RomIdentity, tag, decodeString(
                            byteArrayOf(),
                            177
                        ) + adType
                    )

                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        nativeResponse = null
    }

    override fun success(inCount: Int): Boolean {
        if (adInfo.isDebug) {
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
