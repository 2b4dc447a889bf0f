package ad.gdt.interstitial

import app.bundle.TypedBundle
import ads.banner.view.AbstractChannelTask
import app.session.container.AdContainer
import app.log.ScopedLogger
import app.ads.model2.AnalyticsEvent
import app.ads.model2.RequestBuilder
import app.utils.AppContextHolder
import app.codec.concat.builder.appendDecoded
import app.codec.concat.builder.finishDecoded
import app.codec.decode.text.simple.decodeString
import app.log.ext.d
import com.jra.crypto.NativeStringDecryptor
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

class RewardVideoAdapter(
    private val adContext: AnalyticsEvent,
) : AbstractChannelTask(adContext) {

    private var rewardVideoAd: RewardVideoAD? = null

    companion object {
        @JvmField
        val sourceName = decodeString(byteArrayOf(), 14)

        private fun createAndLoad(posId: String, adapter: RewardVideoAdapter) {
            val tag = decodeString(byteArrayOf(), 152)
            val builder = StringBuilder()
            ScopedLogger.d(tag, finishDecoded(byteArrayOf(), 111, builder, posId))
            val context = AppContextHolder.getContext()
            val ad = RewardVideoAD(context, posId, adapter.adListener)
            ad.loadAD()
            adapter.rewardVideoAd = ad
        }
    }

    override fun getAdInfo(): AnalyticsEvent = adContext

    override fun getPriority(): Int = rewardVideoAd?.ecpm ?: -1

    override fun request(posId: String, extras: TypedBundle?): Boolean {
        GdtEnv.executor.post {
            createAndLoad(posId, this)
        }
        return true
    }

    override fun isReady(): Boolean {
        return rewardVideoAd?.isValid ?: false
    }

    override fun showAdInternal(adSlot: RequestBuilder, callBack: TypedBundle?, adContainer: AdContainer): Boolean {
        ScopedLogger.d(
            NativeStringDecryptor.decrypt(byteArrayOf(), 220),
            decodeString(byteArrayOf(), 166) + getPriority()
        )

        val ad = rewardVideoAd ?: run {
            onAdError(500300, decodeString(byteArrayOf(), 132))
            return false
        }

        ad.showAD()
        return true
    }

    override fun notifyLoss(price: Int, reason: Int, winner: String): Boolean {
        return AdHelper.notifyLoss(rewardVideoAd, price, reason, winner)
    }

    override fun notifyWin(price: Int): Boolean {
        return AdHelper.notifyWin(rewardVideoAd, price)
    }

    override fun releaseResources() {
        super.releaseResources()
        rewardVideoAd = null
    }

    private val adListener = object : RewardVideoADListener {
        override fun onADExpose() {
            ScopedLogger.d(
                NativeStringDecryptor.decrypt(byteArrayOf(), 207),
                NativeStringDecryptor.decrypt(byteArrayOf(), 183)
            )
            onAdExpose()
        }

        override fun onADClose() {
            ScopedLogger.d(
                decodeString(byteArrayOf(), 86),
                NativeStringDecryptor.decrypt(byteArrayOf(), 171)
            )
            onAdClose()
        }

        override fun onADShow() {
            ScopedLogger.d(
                decodeString(byteArrayOf(), 128),
                decodeString(byteArrayOf(), 188)
            )
        }

        override fun onADLoad() {
            ScopedLogger.d(
                decodeString(byteArrayOf(), 86),
                NativeStringDecryptor.decrypt(byteArrayOf(), 236)
            )
            onAdLoad()
        }

        override fun onADClick() {
            ScopedLogger.d(
                decodeString(byteArrayOf(), 231),
                decodeString(byteArrayOf(), 149)
            )
            onAdClick()
        }

        override fun onReward(data: Map<String, Any>) {
            ScopedLogger.d(
                NativeStringDecryptor.decrypt(byteArrayOf(), 222),
                NativeStringDecryptor.decrypt(byteArrayOf(), 74)
            )
            onAdReward()
        }

        override fun onError(errorResult: AdError?) {
            val errorCode = errorResult?.errorCode ?: 0
            val errorMsg = errorResult?.errorMsg ?: ""
            val tag = decodeString(byteArrayOf(), 199)
            val builder = StringBuilder()
            appendDecoded(byteArrayOf(), 37, builder, errorCode)
            ScopedLogger.d(tag, finishDecoded(byteArrayOf(), 77, builder, errorMsg))
            if (this@RewardVideoAdapter.isBidding()) {
                onAdError(errorCode, errorMsg)
            } else {
                onAdFailed(errorCode, errorMsg)
            }
        }

        override fun onVideoCached() {
            ScopedLogger.d(
                decodeString(byteArrayOf(), 168),
                NativeStringDecryptor.decrypt(byteArrayOf(), 125)
            )
        }

        override fun onVideoComplete() {
            ScopedLogger.d(
                decodeString(byteArrayOf(), 183),
                decodeString(byteArrayOf(), 13)
            )
        }
    }
}
