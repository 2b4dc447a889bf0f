/*
 * Shows a native ad inside a container and reports success as a Boolean. The request caches each
 * stage between calls: the loaded data model on converter, the view holder on listener, and the
 * built frame on the holder's view, so repeat shows of the same request skip those steps.
 * Subclasses supply readiness, priority and action support, and override getNativeData or
 * loadAdData to fetch data, since the default getNativeData throws. Any exception is logged and
 * passed to onAdError with a numeric code, and the show returns false.
 */
package ads.banner.view

import ad.util.lazy.AdException
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import app.settings2.Settings2 as AdLogger
import app.ads.model2.AnalyticsEvent
import app.ads.model2.CodedException
import app.ads.model2.ListItemModel
import app.ads.model2.RequestBuilder
import app.ads.view.DetailViewHolder
import app.ads.view.NativeAdView
import app.ads.view.PaddedViewHolder
import app.bundle.TypedBundle
import app.codec.decode.decodeString
import app.session.container.AdContainer
import app.ui.scale.FitFrameLayout
import app.keyboard.DimensionUtils
import com.jra.crypto.NativeStringDecryptor

abstract class BaseAdView(private val adInfo: AnalyticsEvent) : AdBaseController(adInfo) {

    abstract override fun supports(action: Int): Boolean

    abstract override fun isReady(): Boolean

    abstract override fun getPriority(): Int

    /**
     * Hook that runs on every show attempt before any data is loaded; by default it only writes a
     * debug log.
     */
    open fun logAdLoad(request: RequestBuilder) {
        AdLogger.debug(NativeStringDecryptor.decrypt(byteArrayOf(), 221), decodeString(byteArrayOf(), 163))
    }

    @Throws(CodedException::class, AdException::class)
    open fun loadAdData(request: RequestBuilder, container: AdContainer): ListItemModel {
        return getNativeData(request)
    }

    @Deprecated("use getNativeData2")
    @Throws(CodedException::class, AdException::class)
    open fun getNativeData(adRequest: RequestBuilder): ListItemModel {
        // Unless a subclass overrides this or loadAdData, every show of an uncached request ends
        // here, and showAdView reports the failure through onAdError.
        throw AdException(NativeStringDecryptor.decrypt(byteArrayOf(), 208))
    }

    override fun showAdInternal(
        request: RequestBuilder,
        extra: TypedBundle?,
        container: AdContainer
    ): Boolean {
        AdLogger.debug(
            NativeStringDecryptor.decrypt(byteArrayOf(), 154),
            decodeString(byteArrayOf(), 238) + request.converter?.priority
        )
        return showAdView(request, container)

    }

    private fun showAdView(adRequest: RequestBuilder, container: AdContainer): Boolean {
        var itemModel: ListItemModel
        var view: NativeAdView
        try {
            val nativeData = adRequest.converter
            logAdLoad(adRequest)
            if (nativeData == null) {
                val loadAdData = loadAdData(adRequest, container)
                loadAdData.tag = adRequest.params.name
                // A click on the ad first closes the container and then calls onAdClose.
                loadAdData.clickListener =
                    View.OnClickListener {
                        container.close()
                        onAdClose()
                    }
                adRequest.converter = loadAdData
                itemModel = loadAdData
            } else {
                itemModel = nativeData
            }
            val bannerAd = adRequest.listener
            view = if (bannerAd == null) {
                val createAdView = createAdView(adRequest, itemModel)
                adRequest.listener = createAdView
                createAdView
            } else {
                bannerAd
            }
            val adContent: View
            val view2 = view.view
            if (view2 != null) {
                adContent = view2
            } else {
                // The container's activity is preferred as the context, with the request's context
                // as the fallback.
                val inflate2 = createContainer(
                    container.activity ?: adRequest.getContextOrDefault(),
                    view,
                    itemModel
                )
                view.view = inflate2
                adContent = inflate2
            }
            // The cached view may still be attached from an earlier show, and Android rejects
            // adding a view that already has a parent, so it is detached first.
            val parent: ViewParent? = adContent.parent
            if (parent is ViewGroup) {
                parent.removeView(adContent)
            }
            // Clearing the parent first leaves the ad as its only child.
            container.parent?.removeAllViews()
            container.parent?.addView(adContent)
            // createContainer always returns a FitFrameLayout, but a view already cached on the
            // holder may not be a ViewGroup, in which case bind is skipped.
            if (adContent is ViewGroup) {
                view.bind(itemModel)
            }
            return true
        } catch (e2: Exception) {
            AdLogger.error(
                NativeStringDecryptor.decrypt(byteArrayOf(), 99),
                decodeString(byteArrayOf(), 37),
                e2
            )
            // Exceptions without their own code report the generic error code
            val code: Int = if (e2 is CodedException) {
                e2.code
            } else {
                // For example, a CodedException reports its own code, while an AdException or any
                // other exception reports 500303.
                500303
            }
            onAdError(code, decodeString(byteArrayOf(), 157) + (e2.message ?: "") + "]")
            return false
        }
    }

    private fun createAdView(adRequest: RequestBuilder, nativeData: ListItemModel): NativeAdView {
        val nativeAdView: NativeAdView
        // Priority 4 takes the request's callback or falls back to a PaddedViewHolder; any other
        // priority takes the interceptor or falls back to a DetailViewHolder.
        if (nativeData.priority == 4) {
            nativeAdView = adRequest.callback ?: PaddedViewHolder()
        } else {
            nativeAdView = adRequest.interceptor ?: DetailViewHolder()
        }
        return nativeAdView

    }

    private fun createContainer(context: Context, adView: NativeAdView, nativeData: ListItemModel): View {

        val frameLayout = FitFrameLayout(context)
        frameLayout.layoutParams = ViewGroup.MarginLayoutParams(-1, -2)
        // The holder's measure result caps the frame's size for this context.
        frameLayout.setMaxSize(adView.measure(context))

        val trajectory = adView.inflateView(context, frameLayout, nativeData)
        // The container takes over the inflated view's padding
        frameLayout.setPadding(
            trajectory.getPaddingStart(),
            trajectory.getPaddingTop(),
            trajectory.getPaddingEnd(),
            trajectory.getPaddingBottom()
        )
        // The inner view's padding is zeroed because the frame now carries it, so it is not
        // applied twice.
        trajectory.setPadding(0, 0, 0, 0)
        frameLayout.setContent(
            trajectory,
            nativeData.selectedIndex,
            nativeData.count,
            nativeData.priority
        )
        // Only for priorities other than 4, an optional extra view from the holder is pinned into
        // the frame with wrap-content width and a height of 14 dp.
        if (nativeData.priority != 4) {
            val createView = adView.createView(context, nativeData)
            if (createView != null) {
                val layoutParams = FrameLayout.LayoutParams(
                    -2,
                    DimensionUtils.dpToPx(14.0f)
                )
                layoutParams.gravity = 8388693
                frameLayout.addView(createView, layoutParams)
            }
        }
        return frameLayout
    }

    override fun getAdInfo(): AnalyticsEvent {
        return adInfo
    }

    companion object {
        /**
         * JvmField exposes TAG to Java as a static field instead of a getter.
         */
        @JvmField
        val TAG: String = NativeStringDecryptor.decrypt(byteArrayOf(), 42)
    }
}
