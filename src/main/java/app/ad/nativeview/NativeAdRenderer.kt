/*
 * Builds a full-size view for one native ad response, choosing the view type by material type.
 * Video material gets an XNativeView with a thin grey progress bar on black, a NativeVideoListener
 * for playback callbacks, and rendering deferred with post. Other material gets a stretched
 * ImageView loaded from the first non-empty URL among image, first multi-picture and icon, or a
 * bundled mipmap when all are empty. Debug output records the material type and every candidate
 * URL.
 */
package app.ad.nativeview

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.utils.AppContextHolder
import app.image.loader.ImageLoader
import ad.util.lazy.ActivityTracker
import app.ads.bidding.context.ProxyActivity
import app.settings2.Settings2
import app.codec.decode.decodeString
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.XNativeView
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R

object NativeAdRenderer {
    @JvmField
    val TAG: String = NativeStringDecryptor.decrypt(byteArrayOf(), 163)

    /**
     * The returned view has no parent, so the caller must attach it; both branches size it to
     * MATCH_PARENT in both directions.
     */
    fun createView(nativeResponse: NativeResponse): View {
        Settings2.debug(
            NativeStringDecryptor.decrypt(byteArrayOf(), 167),
            decodeString(byteArrayOf(), 250) + nativeResponse.materialType
        )
        return if (nativeResponse.materialType == NativeResponse.MaterialType.VIDEO) {
            // Prefer the foreground activity; otherwise use the fallback one.
            val activity = ActivityTracker.getInstance().getCurrentActivity() ?: ProxyActivity.proxyActivityLazy
            // The video view is built on an Activity, while the image branch uses the application
            // context from AppContextHolder.
            val xNativeView = XNativeView(activity)
            xNativeView.apply {
                setShowProgress(true)
                setProgressBarColor(Color.GRAY)
                setProgressBackgroundColor(Color.BLACK)
                setProgressHeightInDp(1)
                setLayoutParams(FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ))
                setBackgroundColor(Color.BLACK)
                setNativeVideoListener(NativeVideoListener())
                // The response is bound before render, which runs later from the posted task
                // below.
                setNativeItem(nativeResponse)
                // post queues render on the view's message loop instead of running it inside
                // createView, so it runs after the caller has had a chance to attach the returned
                // view.
                post { render() }
            }
        } else {
            val context = AppContextHolder.getContext()
            return ImageView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.FIT_XY

                val imageUrl = nativeResponse.imageUrl
                // A null or empty list becomes "", so the selection below treats it like any other
                // missing URL.
                val firstMultiPicUrl: String =
                    if (!nativeResponse.multiPicUrls.isNullOrEmpty()) nativeResponse.multiPicUrls[0] else ""
                val iconUrl = nativeResponse.iconUrl

                // Image URL first, then the first multi-picture URL, then the icon URL.
                val effectiveUrl = when {
                    // For example, imageUrl "" with multiPicUrls ["a", "b"] and iconUrl "c" skips
                    // this branch and selects "a".
                    !imageUrl.isNullOrEmpty() -> imageUrl
                    firstMultiPicUrl.isNotEmpty() -> firstMultiPicUrl
                    !iconUrl.isNullOrEmpty() -> iconUrl
                    else -> ""
                }

                Settings2.debug(
                    NativeStringDecryptor.decrypt(byteArrayOf(), 11),
                    StringBuilder().append(decodeString(byteArrayOf(), 78)).append(imageUrl).toString()
                )
                Settings2.debug(
                    decodeString(byteArrayOf(), 253),
                    StringBuilder().append(decodeString(byteArrayOf(), 252)).append(firstMultiPicUrl).toString()
                )
                Settings2.debug(
                    decodeString(byteArrayOf(), 128),
                    StringBuilder().append(decodeString(byteArrayOf(), 4)).append(iconUrl).toString()
                )
                Settings2.debug(
                    decodeString(byteArrayOf(), 158),
                    StringBuilder().append(decodeString(byteArrayOf(), 113)).append(effectiveUrl).toString()
                )

                // An empty effectiveUrl means none of the three sources had a usable URL.
                if (effectiveUrl.isNotEmpty()) {
                    ImageLoader.getInstance().loadWithOptions(this, effectiveUrl)
                } else {
                    ImageLoader.getInstance().loadWithOptions(this, R.mipmap.m7n)
                }
            }
        }
    }
}
