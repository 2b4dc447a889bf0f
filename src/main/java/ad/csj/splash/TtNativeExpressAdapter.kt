/*
 * Wraps one native express ad from TTAdSdk as a BaseAdView. requestAd waits until AdSdkSingleton
 * is ready, then loadAd requests a single ad and passes loadListener to TTAdNative. On load, the
 * first ad is stored in expressAd, its reflected title and description become extras, its
 * mediaExtraInfo price becomes the priority, and interactionListener forwards clicks, closes and
 * exposures to the base callbacks. getNativeData works only after a successful load: it renders
 * the ad and returns a ListItemModel whose dataSource attaches the express view to a holder later.
 * Bidding win and loss notices reach the ad only when the session's debug flag is set.
 */
package ad.csj.splash

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.jra.crypto.NativeStringDecryptor
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ad.util.lazy.ActivityTracker
import ads.banner.view.BaseAdView
import ads.feed.view.AdSdkSingleton
import app.ads.inspect.FieldInspector
import app.ads.model2.AnalyticsEvent
import app.ads.model2.CodedException
import app.ads.model2.ListItemModel
import app.ads.model2.RequestBuilder
import app.ads.view.NativeAdViewHolder
import app.bundle.TypedBundle
import app.codec.decode.decodeString
import app.utils.AppContextHolder
import app.utils.ViewSizes
import app.settings2.Settings2 as RomIdentity

class TtNativeExpressAdapter(private val adSession: AnalyticsEvent) : BaseAdView(adSession) {

    /**
     * Set only by the load listener; isReady treats non-null as loaded.
     */
    private var expressAd: TTNativeExpressAd? = null

    private var adNative: TTAdNative? = null

    /**
     * Null when mediaExtraInfo lacks the key or holds a non-Int value; getPriority then reports
     * -1.
     */
    private var price: Int? = null

    override fun getAdInfo(): AnalyticsEvent =adSession

    companion object {
        private val TAG5 = NativeStringDecryptor.decryptToString(byteArrayOf(), 249)

        val tag: String
            get() {
                return getTag2()
            }

        fun getTag2(): String {
            return TAG5
        }

        /**
         * These companion helpers let the static loadAd and the listener objects reach the
         * adapter's private state.
         */
        fun setPrice(receiver: TtNativeExpressAdapter, p1: Int?) {
            receiver.price = p1
        }

        fun setExpressAd(receiver: TtNativeExpressAdapter, p1: TTNativeExpressAd?) {
            receiver.expressAd = p1
        }

        fun getInteractionListener(receiver: TtNativeExpressAdapter): TTNativeExpressAd.AdInteractionListener {
            return receiver.interactionListener
        }

        fun attachAd(receiver: TtNativeExpressAdapter, p1: Any?) {
            receiver.extractAdInfo(p1)
        }

        /**
         * Places the express view into the holder's rootView, filling it in both directions. A
         * null rootView leaves the view unattached.
         */
        private fun bindAdView(viewView: View, ad: TTNativeExpressAd, session: ListItemModel, holder: NativeAdViewHolder) {
            val container = holder.rootView ?: return

            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

            val parent = viewView.parent
            // A View can have only one parent, so addView would throw IllegalStateException if the
            // view were still attached to an earlier holder.
            if (parent != null) {
                (parent as ViewGroup).removeView(viewView)
            }

            container.addView(viewView, params)

            val activity = ActivityTracker.getInstance().getCurrentActivity()
            // The dislike callback is registered only when a current activity is tracked; without
            // one, dislike is never wired.
            if (activity != null) {
                val callback = DislikeCallback(session)
                ad.setDislikeCallback(activity, callback)
            }
        }

        /**
         * Creates a new TTAdNative on each call and replaces the previous one. The slot asks for
         * one ad, so the listener reads only the first list item.
         */
        private fun loadAd(fragment: TtNativeExpressAdapter, codeId: String) {
            RomIdentity.debug(TAG5, decodeString(byteArrayOf(), 115))

            val context = AppContextHolder.context
            val manager = TTAdSdk.getAdManager()
            fragment.adNative = manager.createAdNative(context)

            val slot = AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(380f, 0f)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build()

            // The result arrives later through loadListener's onNativeExpressAdLoad or onError.
            fragment.adNative?.loadNativeExpressAd(slot, fragment.loadListener)
        }
    }

    private val interactionListener = object : TTNativeExpressAd.AdInteractionListener {
        override fun onAdClicked(p0: View?, p1: Int) {
            RomIdentity.debug(tag, decodeString(byteArrayOf(), 229))
            onAdClick()
        }

        override fun onAdDismiss() {
            val level = RomIdentity
            val tag = tag
            level.debug(tag, NativeStringDecryptor.decryptToString(byteArrayOf(), 197))
            onAdClose()
        }

        override fun onAdShow(p0: View?, p1: Int) {
            val level = RomIdentity
            val tag = tag
            level.debug(tag, NativeStringDecryptor.decryptToString(byteArrayOf(), 88))
            onAdExpose()
        }

        override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
            RomIdentity.debug(tag, decodeString(byteArrayOf(), 62))
        }

        override fun onRenderSuccess(p0: View?, p1: Float, p2: Float) {
            RomIdentity.debug(tag, decodeString(byteArrayOf(), 111))
        }
    }

    private val loadListener = object : TTAdNative.NativeExpressAdListener {
        override fun onError(p0: Int, p1: String?) {
            // A null or empty SDK message is replaced with a fallback text, so a failure report
            // always carries a message.
            if (p1.isNullOrEmpty()) {
                onAdFailed2(p0, NativeStringDecryptor.decryptToString(byteArrayOf(), 233))
            } else {
                onAdFailed2(p0, p1)
            }
        }

        override fun onNativeExpressAdLoad(p0: MutableList<TTNativeExpressAd>?) {
            // An empty or null list counts as a failure under code 500300, the same code
            // getNativeData throws when no ad is loaded.
            if (p0.isNullOrEmpty()) {
                onAdFailed2(500300, decodeString(byteArrayOf(), 153))
                return
            }

            val ad = p0.first()
            attachAd(this@TtNativeExpressAdapter, ad)
            // The as? Int cast gives null for any other type, so a price stored as a Long or
            // Double is dropped and the priority falls back to -1.
            setPrice(this@TtNativeExpressAdapter, ad.mediaExtraInfo?.get(NativeStringDecryptor.decryptToString(byteArrayOf(), 242)) as? Int)

            setExpressAd(this@TtNativeExpressAdapter, ad)

            // The listener is attached before onAdLoaded2, so events that follow the loaded notice
            // reach the base callbacks.
            ad.setExpressInteractionListener(getInteractionListener(this@TtNativeExpressAdapter))
            onAdLoaded2(this@TtNativeExpressAdapter)
        }
    }

    override fun getPriority(): Int {
        return price ?: -1
    }

    /**
     * Destroys the loaded ad and drops the TTAdNative reference after the base class releases its
     * part.
     */
    override fun releaseResources() {
        super.releaseResources()
        expressAd?.destroy()
        adNative = null
    }

    /**
     * Outside debug this returns false and tells the ad nothing. In debug it returns true even
     * when no ad has loaded, because the win call is null-safe.
     */
    override fun supports(newWin: Int): Boolean {
        return if (getAdInfo().debug) {
            expressAd?.win(newWin.toDouble())
            true
        } else {
            false
        }
    }

    /**
     * Only the winner price and adnId are passed to loss; lossReason is not used.
     */
    override fun matches(winner: Int, lossReason: Int, adnId: String): Boolean {
        return if (getAdInfo().debug) {
            expressAd?.loss(winner.toDouble(), adnId, null)
            true
        } else {
            false
        }
    }

    override fun isReady(): Boolean {
        return expressAd != null
    }

    /**
     * Returns true at once. The real outcome comes later through onAdLoaded2 or onAdFailed2.
     */
    override fun requestAd(adId: String, expectedScreen: TypedBundle?): Boolean {

        AdSdkSingleton.INSTANCE.runWhenReady {
            loadAd(this@TtNativeExpressAdapter, adId)
        }
        return true
    }

    override fun getNativeData(adSession: RequestBuilder): ListItemModel {
        RomIdentity.debug(decodeString(byteArrayOf(), 240), decodeString(byteArrayOf(), 244))

        val template = expressAd
        if (template == null) {
            // Guards against being called before a successful load or after a failed one.
            throw CodedException(500300, NativeStringDecryptor.decryptToString(byteArrayOf(), 40))
        }

        template.render()
        val adView = template.expressAdView!!
        // Hidden placeholder; the express view itself is attached when a holder is bound
        val dummyContainer = View(adView.context).apply {
            visibility = android.view.View.GONE
        }

        val session = ListItemModel(
            0,
            "",
            "",
            dummyContainer,
            4,
            null,
            "",
            ""
        )

        // Converts both values from dp to pixels in place, so running this conversion twice on the
        // same model would scale them twice.
        session.selectedIndex = ViewSizes.dpToPx(session.selectedIndex.toFloat())
        session.count = ViewSizes.dpToPx(session.count.toFloat())

        // Binding is deferred. The captured adView and template are attached whenever a holder is
        // supplied, and each new holder takes the view away from the previous one.
        session.dataSource = { holder -> bindAdView(adView, template, session, holder) }

        return session
    }

    /**
     * Inspects the SDK ad object by reflection and stores only a non-empty title or description as
     * extras. A null object or null inspection result adds nothing.
     */
    private fun extractAdInfo(adObject: Any?) {
        if (adObject == null) return

        val info = FieldInspector.inspectObject(adObject)
        info?.let {
            if (it.title.isNotEmpty()) {
                putExtra(decodeString(byteArrayOf(), 67), it.title)
            }
            if (it.description.isNotEmpty()) {
                putExtra(NativeStringDecryptor.decryptToString(byteArrayOf(), 255), it.description)
            }
        }
    }

  /**
   * On a dislike selection, this logs the chosen position and enforceLogin, then forwards to the
   * model's clickListener with its anchor. A null clickListener makes the selection do nothing
   * beyond logging.
   */
  class DislikeCallback(val adSession: ListItemModel) : TTAdDislike.DislikeInteractionCallback {
        override fun onCancel() {
            RomIdentity.debug(tag, decodeString(byteArrayOf(), 172))
        }

        override fun onSelected(position: Int, option: String?, enforceLogin: Boolean) {
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 96)).append(position)
            RomIdentity.debug(tag, builder.append(decodeString(byteArrayOf(), 208)).append(enforceLogin).append(']').toString())

            adSession.clickListener?.onClick(adSession.anchor)
        }

        override fun onShow() {
            RomIdentity.debug(tag, NativeStringDecryptor.decryptToString(byteArrayOf(), 179))
        }
    }
}
