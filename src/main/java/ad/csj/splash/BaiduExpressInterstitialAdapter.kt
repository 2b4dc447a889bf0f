/*
 * Adapts one self-rendered feed ad from the TTAdSdk library to the BaseAdView contract. requestAd
 * waits for AdSdkSingleton to be ready and then calls loadAd, which asks the SDK for one ad.
 * feedListener keeps the first ad in feedAd, reads an integer priority from its media extra info,
 * and reports success or failure to the base class. getNativeData turns the stored ad into a
 * ListItemModel and binds registerInteraction, so the SDK can track shows and clicks on the
 * rendered views. supports and matches report a bid win or loss to that ad, and releaseResources
 * destroys it.
 */
package ad.csj.splash

import android.view.View
import ads.banner.view.BaseAdView
import ads.feed.view.AdSdkSingleton
import ads.feed.view.FeedAdViewFactory
import app.ads.inspect.FieldInspector
import app.ads.model2.AnalyticsEvent
import app.ads.model2.CodedException
import app.ads.model2.ListItemModel
import app.ads.model2.RequestBuilder
import app.ads.view.NativeAdViewHolder
import app.bundle.TypedBundle
import app.codec.decode.decodeString
import app.utils.AppContextHolder
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.jra.crypto.NativeStringDecryptor
import app.settings2.Settings2 as RomIdentity

/**
 * 穿山甲信息流（自渲染）广告适配器
 *
 * <p>负责广告请求、自渲染数据组装、交互区注册以及竞价结果回传。</p>
 */
class BaiduExpressInterstitialAdapter(
    private val adConfig: AnalyticsEvent,
) : BaseAdView(adConfig) {

    // ==================== 私有字段 ====================
    private var extraInt: Int? = null
    /**
     * A new instance is created by each loadAd call and is cleared in releaseResources.
     */
    private var adNative: TTAdNative? = null     // CSJ 广告实例
    /**
     * Only onFeedAdLoad sets this field; while it is non-null, isReady returns true.
     */
    private var feedAd: TTFeedAd? = null         // 信息流广告对象

    companion object {
        @JvmField
        val TAG = decodeString(
            byteArrayOf(),
            20,
        )
    }

    /**
     * 广告交互监听器
     */
    private val interactionListener = object : TTNativeAd.AdInteractionListener {
        // Each show reported by the SDK is logged and then forwarded to the base class as an
        // exposure.
        override fun onAdShow(ad: TTNativeAd?) {
            RomIdentity.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 140), NativeStringDecryptor.decryptToString(byteArrayOf(), 116))
            onAdExpose()
        }

        // A normal click and a creative click (next method) both end in onAdClick, so the base
        // class counts them the same way.
        override fun onAdClicked(view: View?, ad: TTNativeAd?) {
            RomIdentity.debug(decodeString(
                byteArrayOf(),
                33,
            ), decodeString(
                byteArrayOf(),
                251,
            ))
            onAdClick()
        }

        override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
            RomIdentity.debug(decodeString(
                byteArrayOf(),
                180,
            ), decodeString(
                byteArrayOf(),
                156,
            ))
            onAdClick()
        }
    }

    /**
     * 信息流广告加载监听器
     */
    private val feedListener = object : TTAdNative.FeedAdListener {
        override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
            // 广告请求成功回调
            RomIdentity.debug(decodeString(
                byteArrayOf(),
                232,
            ), decodeString(
                byteArrayOf(),
                98,
            ))

            // A null or empty result counts as a load failure with code 500300, the same code
            // getNativeData throws when no ad is stored.
            if (ads.isNullOrEmpty()) {
                onAdFailed2(500300, decodeString(
                    byteArrayOf(),
                    68,
                ))
                return
            }

            // Only the first ad is used; loadAd asks for exactly one through setAdCount(1).
            val nativeAd: TTFeedAd? = ads[0]
            applyExtraInfo(nativeAd)

            val extraData = nativeAd?.getMediaExtraInfo()
            // The value is kept only if it is an Int; a missing key or any other type leaves
            // extraInt null, so getPriority returns -1.
            extraInt = extraData?.get(NativeStringDecryptor.decryptToString(byteArrayOf(), 61)) as? Int
            // feedAd is assigned before onAdLoaded2, so isReady already returns true when the base
            // class is notified.
            feedAd = nativeAd

            onAdLoaded2(this@BaiduExpressInterstitialAdapter)
        }

        override fun onError(code: Int, message: String?) {
            val tag = decodeString(
                byteArrayOf(),
                184,
            )
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 157)).append(code)
            RomIdentity.debug(tag, builder.append(decodeString(byteArrayOf(), 37)).append(message).toString())

            // An empty or null SDK message is replaced by fixed text, so the failure always
            // carries a message; the code is passed on unchanged.
            if (message.isNullOrEmpty()) {
                onAdFailed2(code, NativeStringDecryptor.decryptToString(byteArrayOf(), 238))
            } else {
                onAdFailed2(code, message)
            }
        }
    }

    // ==================== 公开方法 ====================

    override fun isReady(): Boolean {
        return feedAd != null
    }

    override fun getPriority(): Int {
        // Returns -1 when onFeedAdLoad read no Int priority.
        return extraInt ?: -1
    }

    override fun getAdInfo(): AnalyticsEvent = adConfig

    @Throws(CodedException::class)
    override fun getNativeData(requestBuilder: RequestBuilder): ListItemModel {
        RomIdentity.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 58), NativeStringDecryptor.decryptToString(byteArrayOf(), 135))

        // Calling this before a successful load, or after a failed one, throws CodedException
        // 500300 instead of building an empty item.
        val nativeAd = feedAd ?: throw CodedException(
            500300,
            decodeString(
                byteArrayOf(),
                138,
            ),
        )

        val title = nativeAd.getTitle().orEmpty()
        val description = nativeAd.getDescription().orEmpty()
        val iconSrc = nativeAd.getIcon()?.getImageUrl().orEmpty()
        // Fixed fallback text is used when the SDK returns no button text.
        val buttonText = nativeAd.getButtonText() ?: decodeString(
            byteArrayOf(),
            126,
        )

        // Maps the SDK image mode to the item's format: mode 5 gives 3, mode 4 gives 2, and any
        // other mode, such as 3, gives 1.
        val imageFormat = when (nativeAd.getImageMode()) {
            5 -> 3
            4 -> 2
            else -> 1
        }

        // 获取图片列表
        val imageList = nativeAd.getImageList()
        val imageSources = mutableListOf<String>()
        // If the SDK returns no images, imageSources stays an empty list rather than null.
        if (!imageList.isNullOrEmpty()) {
            for (image in imageList) {
                RomIdentity.debug(decodeString(
                    byteArrayOf(),
                    146,
                ), decodeString(
                    byteArrayOf(),
                    91,
                ) + image.getImageUrl())

                imageSources.add(image.getImageUrl())
            }
        }

        // 获取交互类型
        var interactionType = ""
        // The interaction type is stored as its decimal string, so 4 becomes "4".
        interactionType = nativeAd.getInteractionType().toString()

        // 设置扩展数据
        putExtra(decodeString(
            byteArrayOf(),
            77,
        ), title)
        putExtra(decodeString(
            byteArrayOf(),
            97,
        ), description)
        putExtra(NativeStringDecryptor.decryptToString(byteArrayOf(), 37), interactionType)

        // 创建广告视图
        val adView = FeedAdViewFactory.createAdView(feedAd!!)

        val logTag = decodeString(
            byteArrayOf(),
            111,
        )
        val builder = StringBuilder()
        builder.append(decodeString(byteArrayOf(), 251)).append(imageFormat)
        RomIdentity.debug(logTag, builder.append(decodeString(
            byteArrayOf(),
            121,
        )).append(adView).toString())

        // The view from FeedAdViewFactory is passed into the item together with the text fields
        // gathered above.
        return ListItemModel(
            0,
            title,
            description,
            adView,
            imageFormat,
            imageSources,
            buttonText,
            iconSrc,
        ).apply {
            // The SDK's ad logo travels with the item as its payload.
            withPayload(nativeAd.getAdLogo())
            // Registration is deferred until a view holder is bound, because the SDK needs the
            // real views to track shows and clicks.
            bindDataSource { holder ->
                registerInteraction(holder)
            }
        }
    }

    override fun releaseResources() {
        // The base class releases its resources first; then adNative is dropped so the next loadAd
        // starts from a fresh instance.
        super.releaseResources()
        adNative = null
        feedAd?.destroy()
    }

    // 广告请求
    override fun requestAd(customEvent: String, requestBuilder: TypedBundle?): Boolean {
        // Returns true at once, so true means the request was queued, not that an ad loaded; the
        // result arrives later through feedListener.
        AdSdkSingleton.INSTANCE.runWhenReady {
            loadAd(customEvent)
        }
        return true
    }

    /**
     * 加载广告
     */
    private fun loadAd(customEvent: String) {
        RomIdentity.debug(decodeString(
            byteArrayOf(),
            11,
        ), decodeString(
            byteArrayOf(),
            192,
        ))

        val context = AppContextHolder.getContext()
        // The instance is built from the application context held by AppContextHolder, not from an
        // activity.
        adNative = TTAdSdk.getAdManager().createAdNative(context)

        // Requests a single ad with an accepted image size of 640 by 320.
        val adSlot = AdSlot.Builder()
            .setCodeId(customEvent)
            .setImageAcceptedSize(640, 320)
            .setAdCount(1)
            .build()

        // The call returns at once; the SDK answers through feedListener's onFeedAdLoad or
        // onError.
        adNative?.loadFeedAd(adSlot, feedListener)
    }

    /**
     * 注册广告交互区
     */
    private fun registerInteraction(holder: NativeAdViewHolder) {
        val rootView = holder.getRootView()
        // Without a root view nothing is registered, so the SDK reports no show or click for this
        // holder.
        if (rootView == null) {
            RomIdentity.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 171), decodeString(
                byteArrayOf(),
                134,
            ))
            return
        }

        // A root view with no children is also skipped.
        if (rootView.getChildCount() <= 0) {
            RomIdentity.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 37), NativeStringDecryptor.decryptToString(byteArrayOf(), 81))
            return
        }

        // The overload that takes a logo view is used only when the holder provides one.
        if (holder.getLogoView() == null) {
            feedAd?.registerViewForInteraction(
                rootView,
                holder.getClickViews(),
                holder.getImageViews(),
                interactionListener,
            )
        } else {
            feedAd?.registerViewForInteraction(
                rootView,
                holder.getClickViews(),
                holder.getImageViews(),
                holder.getLogoView(),
                interactionListener,
            )
        }
    }

    /**
     * 应用额外信息到广告配置
     */
    private fun applyExtraInfo(nativeAd: TTFeedAd?) {
        // This runs before feedAd is assigned, so it works only on the object passed in.
        if (nativeAd == null) return

        // The inspector may return null; only a non-empty title or description is stored, so empty
        // values never overwrite earlier extras.
        val info = FieldInspector.inspectBaiduObject(nativeAd)
        info?.let {
            if (it.title.isNotEmpty()) {
                putExtra(decodeString(
                    byteArrayOf(),
                    144,
                ), it.title)
            }
            if (it.description.isNotEmpty()) {
                putExtra(NativeStringDecryptor.decryptToString(byteArrayOf(), 246), it.description)
            }
        }
    }

    /**
     * The win is reported, with the price converted to a double, only while the config's debug
     * flag is set; otherwise nothing is sent and false is returned.
     */
    override fun supports(price: Int): Boolean {
        // 竞胜调用
        if (getAdInfo().debug) {
            feedAd?.win(price.toDouble())
            return true
        }
        return false
    }

    /**
     * The loss is reported with the price and sourceType and a null third argument, again only
     * while the debug flag is set.
     */
    override fun matches(price: Int, sourceIndex: Int, sourceType: String): Boolean {
        // 竞败调用
        if (getAdInfo().debug) {
            feedAd?.loss(price.toDouble(), sourceType, null)
            return true
        }
        return false
    }
}
