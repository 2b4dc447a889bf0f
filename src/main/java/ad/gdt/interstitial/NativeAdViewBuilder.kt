/*
 * Builds the view for a native unified ad and sends bidding outcomes to the ad's IBidding handle.
 * createAdView picks a full-size MediaView or ImageView by the ad's pattern type and binds the ad
 * data to it. It binds at once if the view is already laid out, and otherwise from a listener that
 * fires on the first layout and then removes itself. The two report methods log the price details
 * through Settings2.debug before sending the win or loss notice. Media playback events are only
 * logged, through a new NativeMediaEventListener created for each bind.
 */
package ad.gdt.interstitial

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.view.ViewCompat

import app.codec.decode.decodeString
import app.log.ScopedLogger
import app.settings2.Settings2
import app.utils.AppContextHolder
import com.jra.crypto.NativeStringDecryptor
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.pi.IBidding
import com.qq.e.comm.util.AdError
import com.sirenroomps.player.R

internal object NativeAdViewBuilder {
    private val logTag = decodeString(byteArrayOf(), 176)

    /**
     * Returns the view without attaching it; the caller adds it to a layout, and that layout
     * usually triggers the bind.
     */
    fun createAdView(data: NativeUnifiedADData): View {
        val adView: View
        // Pattern type 2 takes the MediaView path with video options; every other value, including
        // unexpected ones, falls through to the image path.
        if (data.adPatternType == 2) {
            val mediaView = MediaView(AppContextHolder.context).apply {
                // -1 is MATCH_PARENT in both directions, so the view fills its parent; -16777216
                // is 0xFF000000, opaque black, shown behind the media.
                layoutParams = FrameLayout.LayoutParams(-1, -1)
                setBackgroundColor(-16777216)
            }
            adView = mediaView
            // Playback starts muted; the autoplay policy value 0 is passed to the SDK as given.
            val videoOption = VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build()
            // Binding waits until the view has been laid out
            if (ViewCompat.isLaidOut(adView) && !adView.isLayoutRequested) {
                data.bindMediaView(mediaView, videoOption, NativeMediaEventListener())
            } else {
                // A view constructed a moment ago has not been laid out yet, so this branch is the
                // usual one: the bind waits for the first layout pass after the caller attaches
                // the view.
                adView.addOnLayoutChangeListener(MediaViewLayoutListener(data, mediaView, videoOption))
            }
        } else {
            val imageView = ImageView(AppContextHolder.context).apply {
                layoutParams = ViewGroup.LayoutParams(-1, -1)
                // CENTER_CROP fills the whole view and crops the image edges instead of leaving
                // empty bands.
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            adView = imageView
            // bindImageViews takes a list, so the single view is wrapped; the immediate path and
            // the deferred path pass the same mipmap resource as the second argument.
            val imageViews = arrayListOf(imageView)
            if (ViewCompat.isLaidOut(adView) && !adView.isLayoutRequested) {
                data.bindImageViews(imageViews, R.mipmap.m7n)
            } else {
                adView.addOnLayoutChangeListener(ImageViewLayoutListener(data, imageViews))
            }
        }
        return adView
    }

    /**
     * Logs winPrice, lossReason and winner, then sends the mapped reason. With a null bidding
     * nothing is sent but true is still returned, so the result never shows whether a notice went
     * out.
     */
    fun reportBidLoss(bidding: IBidding?, winPrice: Int, lossReason: Int, winner: String): Boolean {
        val logger = Settings2
        val tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 12)
        val builder = StringBuilder()
        builder.append(decodeString(byteArrayOf(), 69)).append(winPrice)
        builder.append(decodeString(byteArrayOf(), 151)).append(lossReason)
        logger.debug(
            tag,
            builder.append(decodeString(byteArrayOf(), 252)).append(winner).toString()
        )
        // Reason code sent to the SDK: 10001 for 99, 1 otherwise
        val finalReason = when (lossReason) {
            1, 2 -> 1
            99 -> 10001
            else -> 1
        }
        // winPrice and winner go to the SDK unchanged; only the reason is translated, for example
        // lossReason 2 becomes 1 and 99 becomes 10001.
        bidding?.sendLossNotification(winPrice, finalReason, winner)
        return true
    }

    /**
     * Logs the price, then reports the win with that same price; as with the loss report, a null
     * bidding returns true without sending anything.
     */
    fun reportBidWin(bidding: IBidding?, price: Int): Boolean {
        val logger = Settings2
        val tag = decodeString(byteArrayOf(), 212)
        val builder = StringBuilder()
        logger.debug(
            tag,
            builder.append(decodeString(byteArrayOf(), 80)).append(price).toString()
        )
        bidding?.sendWinNotification(price)
        return true
    }

    /**
     * Defers bindImageViews until the first layout of the view it is registered on, keeping the
     * list that createAdView built.
     */
    private class ImageViewLayoutListener(
        private val data: NativeUnifiedADData,
        private val imageViews: ArrayList<ImageView>
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Removing the listener first limits the bind to one run, because onLayoutChange would
            // otherwise fire again on every later layout pass.
            view.removeOnLayoutChangeListener(this)
            data.bindImageViews(imageViews, R.mipmap.m7n)
        }
    }

    /**
     * Carries the VideoOption so the deferred bind uses the same muted playback settings as the
     * immediate bind.
     */
    private class MediaViewLayoutListener(
        private val data: NativeUnifiedADData,
        private val mediaView: MediaView,
        private val option: VideoOption
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            view.removeOnLayoutChangeListener(this)
            // Each bind gets its own listener instance; the listener holds no state, so instances
            // are interchangeable.
            data.bindMediaView(mediaView, option, NativeMediaEventListener())
        }
    }

    /**
     * Receives playback callbacks from the SDK and only writes a debug line for each; none of them
     * change the view or the ad data.
     */
    private class NativeMediaEventListener : NativeADMediaListener {
        override fun onVideoClicked() {
            val logger = Settings2
            logger.debug(
                NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    126
                ),
                NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    102
                )
            )
        }

        override fun onVideoCompleted() {
            val logger = Settings2
            logger.debug(
                decodeString(
                    byteArrayOf(),
                    127
                ),
                decodeString(
                    byteArrayOf(),
                    4
                )
            )
        }

        override fun onVideoError(adError: AdError?) {
            // A null error is still logged, with code 0 and an empty message in place of the
            // missing values.
            val errorCode = adError?.errorCode ?: 0
            val errorMsg = adError?.errorMsg ?: ""
            val logger = Settings2
            val tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 231)
            val builder = StringBuilder()
            builder.append(decodeString(byteArrayOf(), 107)).append(errorCode)
            logger.debug(
                tag,
                builder.append(decodeString(byteArrayOf(), 136)).append(errorMsg).toString()
            )
        }

        override fun onVideoInit() {
            val logger = Settings2
            logger.debug(
                decodeString(
                    byteArrayOf(),
                    109
                ),
                NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    109
                )
            )
        }

        /**
         * Logs a fixed tag and message; the videoDuration argument does not appear in the output.
         */
        override fun onVideoLoaded(videoDuration: Int) {
            Settings2.debug(
                NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    4
                ),
                decodeString(
                    byteArrayOf(),
                    11
                )
            )
        }

        override fun onVideoLoading() {
            val logger = Settings2
            logger.debug(
                NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    128
                ),
                decodeString(
                    byteArrayOf(),
                    140
                )
            )
        }

        override fun onVideoPause() {
            val logger = Settings2
            logger.debug(
                decodeString(
                    byteArrayOf(),
                    124
                ),
                decodeString(
                    byteArrayOf(),
                    35
                )
            )
        }

        override fun onVideoReady() {
            val logger = Settings2
            logger.debug(
                decodeString(
                    byteArrayOf(),
                    235
                ),
                NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    113
                )
            )
        }

        override fun onVideoResume() {
            val logger = Settings2
            logger.debug(
                decodeString(
                    byteArrayOf(),
                    126
                ),
                decodeString(
                    byteArrayOf(),
                    222
                )
            )
        }

        override fun onVideoStart() {
            val logger = Settings2
            logger.debug(
                NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    9
                ),
                NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    136
                )
            )
        }

        /**
         * Like every other callback here, stop only logs, so playback state is tracked nowhere in
         * this object.
         */
        override fun onVideoStop() {
            val logger = Settings2
            logger.debug(
                decodeString(
                    byteArrayOf(),
                    116
                ),
                decodeString(
                    byteArrayOf(),
                    246
                )
            )
        }
    }
}
