/*
 * Builds an Android view for a feed ad. Ads whose image mode is 5 get a black, full-size
 * FrameLayout that hosts the SDK's own ad view and is resized after layout to the ad's
 * width-to-height ratio. All other ads get a stretched ImageView, loaded from the ad's first valid
 * image, else its icon, else a bundled drawable. Every view is created from the context held by
 * AppContextHolder.
 */
package ads.feed.view

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.settings2.Settings2
import app.timer.ScreenUtils
import app.utils.AppContextHolder
import app.image.loader.ImageLoader
import app.log.ScopedLogger
import app.codec.decode.decodeString
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R

object FeedAdViewFactory {

    @JvmField
    val TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 89)

    /**
     * The branch is chosen only by imageMode, so any value other than 5 takes the image path.
     */
    fun createAdView(ad: TTFeedAd): View {
        return if (ad.imageMode == 5) {
            buildVideoView(ad)
        } else {
            buildImageView(ad)
        }
    }

    private fun buildVideoView(ad: TTFeedAd): FrameLayout {
        val container = FrameLayout(AppContextHolder.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(0xFF000000.toInt())
        }

        val playerView: View = ad.adView
        // The resize is posted so that it runs after layout, when container.width is known; before
        // layout the width is 0, which would also make the height 0.
        container.post {
            resizeToAdRatio(container, ad)
        }

        // The player view is attached only if it has no parent; if it is already attached
        // elsewhere, it stays there and the container stays empty.
        if (playerView.parent == null) {
            container.removeAllViews()
            container.addView(playerView)
        }

        // This replaces any listener already set on the ad with one that ignores every video
        // callback.
        ad.videoAdListener = NoOpVideoAdListener()

        return container
    }

    private fun buildImageView(ad: TTFeedAd): ImageView {
        val imageView = ImageView(AppContextHolder.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // FIT_XY stretches the picture to fill the view, so its aspect ratio is not kept.
            scaleType = ImageView.ScaleType.FIT_XY
        }

        val imageList = ad.imageList
        val primaryImage = imageList.firstOrNull()
        val icon = ad.icon

        // Prefer the main image, fall back to the icon
        val url: String = if (primaryImage != null && primaryImage.isValid) {
            primaryImage.imageUrl
        } else if (icon.isValid) {
            icon.imageUrl
        } else {
            ""
        }

        Settings2.debug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 72),
            StringBuilder().append(decodeString(byteArrayOf(), 130)).append(url).toString()
        )

        // An empty url means neither the image nor the icon was valid, so the bundled mipmap is
        // loaded instead.
        if (url.isNotEmpty()) {
            ImageLoader.getInstance().loadImage(imageView, url)
        } else {
            ImageLoader.getInstance().loadImage(imageView, R.mipmap.m7n)
        }

        return imageView
    }

    private fun resizeToAdRatio(view: FrameLayout, ad: TTFeedAd) {
        val containerWidth = view.width
        // For example, an ad view of 640 by 360 gives a ratio of 1.777..., so a container 1080
        // wide gets a height of 607 after truncation.
        val ratio = ad.adViewWidth.toDouble() / ad.adViewHeight.toDouble()
        val containerHeight = (containerWidth / ratio).toInt()
        ScreenUtils.setViewSize(view, containerWidth, containerHeight)
    }

    /**
     * Video listener that ignores all callbacks.
     */
    class NoOpVideoAdListener : TTFeedAd.VideoAdListener {
        override fun onVideoLoad(ad: TTFeedAd?) {}
        override fun onVideoError(errorCode: Int, extraCode: Int) {}
        override fun onVideoAdStartPlay(ad: TTFeedAd?) {}
        override fun onVideoAdPaused(ad: TTFeedAd?) {}
        override fun onVideoAdContinuePlay(ad: TTFeedAd?) {}
        override fun onProgressUpdate(current: Long, duration: Long) {}
        override fun onVideoAdComplete(ad: TTFeedAd?) {}
    }
}
