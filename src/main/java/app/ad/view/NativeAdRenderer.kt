/*
 * Builds the on-screen view for a KsNativeAd, choosing a video container or a static image by the
 * ad's material type. Video ads get a black, full-size FrameLayout that wraps the SDK's own video
 * view, plus a listener shared by all video ads. Image ads get a stretched ImageView, loaded
 * through ImageLoader from the best available URL or from a bundled mipmap. The listener and the
 * debug calls only write logs; none of them changes the returned views.
 */
package app.ad.view

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.codec.decode.decodeString
import app.image.loader.ImageLoader
import app.utils.AppContextHolder
import com.jra.crypto.NativeStringDecryptor
import com.kwad.sdk.api.KsAdVideoPlayConfig
import com.kwad.sdk.api.KsNativeAd
import com.sirenroomps.player.R
import app.settings2.Settings2 as RomIdentity

object NativeAdRenderer {

    @JvmField
    val TAG: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 156)

    /**
     * Only materialType 1 yields a video view; every other value, including unknown ones, takes
     * the image path.
     */
    fun createView(nativeAd: KsNativeAd): View {
        return when (nativeAd.materialType) {
            1 -> createVideoView(nativeAd = nativeAd)
            else -> createImageView(nativeAd = nativeAd)
        }
    }

    private fun createVideoView(nativeAd: KsNativeAd): View {
        val container: FrameLayout = FrameLayout(AppContextHolder.getContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.BLACK)
        }

        // Configure Ad
        nativeAd.setVideoPlayListener(videoPlayListener)

        // Build Config
        val config = KsAdVideoPlayConfig.Builder()
            .videoAutoPlayType(3)
            .build()

        // Get Video View from SDK
        container.addView(nativeAd.getVideoView(AppContextHolder.getContext(), config))

        // The returned container already holds the SDK video view, built with autoplay type 3, and
        // has videoPlayListener attached. Callers only need to add it to a layout.
        return container
    }

    private fun createImageView(nativeAd: KsNativeAd): View {
        val imageView: ImageView = ImageView(AppContextHolder.getContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // FIT_XY stretches the image to fill both dimensions without keeping its aspect ratio.
            scaleType = ImageView.ScaleType.FIT_XY
        }

        // Only the first entry of imageList is used. A null or empty list gives an empty string,
        // so the app icon fallback below applies.
        val imageUrl: String = if (!nativeAd.imageList.isNullOrEmpty()) {
            nativeAd.imageList!![0].imageUrl
        } else {
            ""
        }

        val backupUrl = nativeAd.appIconUrl
        // The order is first image, then app icon, then an empty string. For example, an empty
        // imageList with a non-empty appIconUrl makes finalUrl the icon URL, and when both are
        // missing finalUrl is empty.
        val finalUrl = if (imageUrl.length > 0) imageUrl else if (!backupUrl.isNullOrEmpty()) backupUrl else ""

        RomIdentity.debug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 33),
            StringBuilder().append(decodeString(byteArrayOf(), 120)).append(imageUrl).toString()
        )
        RomIdentity.debug(
            decodeString(byteArrayOf(), 12),
            StringBuilder().append(decodeString(byteArrayOf(), 80)).append(backupUrl).toString()
        )
        RomIdentity.debug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 169),
            StringBuilder().append(decodeString(byteArrayOf(), 93)).append(finalUrl).toString()
        )

        // An empty finalUrl means no remote image is available, so the bundled R.mipmap.m7n
        // resource is loaded instead.
        if (finalUrl.length > 0) {
            ImageLoader.getInstance().loadWithOptions(imageView, finalUrl)
        } else {
            ImageLoader.getInstance().loadWithOptions(imageView, R.mipmap.m7n)
        }

        return imageView
    }

    /**
     * One listener instance serves every video ad and holds no per-ad state. It is initialized
     * along with the object on first access, so it exists before any createVideoView call uses it.
     */
    private val videoPlayListener =
        object : KsNativeAd.VideoPlayListener {
            override fun onVideoPlayStart() {
                RomIdentity.debug(
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 116),
                    decodeString(byteArrayOf(), 79)
                )
            }

            override fun onVideoPlayPause() {
                RomIdentity.debug(
                    decodeString(byteArrayOf(), 210),
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 230)
                )
            }

            override fun onVideoPlayResume() {
                RomIdentity.debug(
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 99),
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 191)
                )
            }

            override fun onVideoPlayComplete() {
                RomIdentity.debug(
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 14),
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 213)
                )
            }

            // Playback errors are logged at error level with the what and extra codes appended. No
            // retry or other handling follows.
            override fun onVideoPlayError(what: Int, extra: Int) {
                RomIdentity.error(
                    decodeString(byteArrayOf(), 67),
                    StringBuilder()
                        .also { it.append(decodeString(byteArrayOf(), 37)).append(what) }
                        .append(decodeString(byteArrayOf(), 208))
                        .append(extra)
                        .toString()
                )
            }

            override fun onVideoPlayReady() {
                RomIdentity.debug(
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 46),
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 30)
                )
            }
        }
}
