package app.ads.lifecycle

import android.os.Handler
import android.os.Looper
import app.ads.bidding.ad.AdInteractionListener
import app.settings2.Settings2
import app.ads.model2.AdEvent
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

/**
 * 广告事件分发器，是一个抽象类。
 * 实现了 [AdInteractionListener] 接口，负责接收广告生命周期事件，并将其转发给具体的处理逻辑。
 * 它处理了事件的去重、主线程调度以及事件计数。
 */
abstract class AdEventDispatcher : AdInteractionListener {

    private var enabled: Boolean = true
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val counts = IntArray(AdEvent.values().size)

    /**
     * 递增指定事件的计数器。
     * @param adEvent 要递增计数的事件类型。
     */
    private fun incrementCount(adEvent: AdEvent) {
        synchronized(counts) { counts[adEvent.ordinal]++ }
    }

    /**
     * 获取指定事件的计数器值。
     * @param adEvent 要获取计数的事件类型。
     * @return 事件的计数。
     */
    private fun getCount(adEvent: AdEvent): Int {
        return counts[adEvent.ordinal]
    }

    /**
     * 处理广告事件的抽象方法。
     * 子类需要实现此方法来定义如何响应不同的广告事件。
     * @param adEvent 发生的广告事件。
     * @param code 事件码。
     * @param message 事件消息。
     */
    abstract fun handleEvent(adEvent: AdEvent, code: Int, message: String)

    /**
     * 分发一个广告事件。
     * 这是事件处理的核心调度方法，它会在主线程上执行 `logAndDispatch`。
     * @param adEvent 要分发的广告事件。
     * @param dedupe 是否需要去重。如果为 true，则同一事件只会被处理一次。
     * @param code 相关的事件码（可选）。
     * @param message 相关的事件消息（可选）。
     */
    private fun postEvent(adEvent: AdEvent, dedupe: Boolean = true, code: Int = 0, message: String = "") {
        val runnable = CallbackTask(this, adEvent, dedupe, code, message)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run() // 在当前主线程直接执行
        } else {
            handler.post(runnable) // 切换到主线程派发
        }
    }

    /**
     * 记录日志并分发事件。
     * @param adEvent 要记录和分发的广告事件。
     * @param dedupe 是否去重。
     * @param code 相关的事件码。
     * @param message 相关的事件消息。
     */
    private fun logAndDispatch(adEvent: AdEvent, dedupe: Boolean, code: Int, message: String) {
        // 获取事件计数
        val count = getCount(adEvent)
        Settings2.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 196),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 61) + adEvent + decodeString(byteArrayOf(), 180) + count)

        if (count <= 0 || !dedupe) {
            // 【注意】这里先处理逻辑，再计数
            handleEvent(adEvent, code, message) // 调用子类的事件处理逻辑
            incrementCount(adEvent) // 递增事件计数
        }
    }

    /**
     * 设置广告事件的启用状态。
     * 当为 false 时，SHOW、EXPOSE、SKIP 事件只会被处理一次。
     * @param enabled 是否启用。
     */
    fun setEnabled(enabled: Boolean) {
        this@AdEventDispatcher.enabled = enabled
    }
    fun isEnabled(): Boolean {
        return enabled
    }

    override fun onAdShow2() {
        postEvent(AdEvent.SHOW, !isEnabled())
    }

    override fun onAdReward() {
        postEvent(AdEvent.REWARD)
    }

    override fun onAdError(code: Int, message: String) {
        postEvent(AdEvent.ERROR, true, code, message)
    }

    override fun onAdExpose() {
        postEvent(AdEvent.EXPOSE, !isEnabled())
    }

    override fun onAdClick() {
        postEvent(AdEvent.CLICK, false)
    }
    
    override fun onAdClose() {
        postEvent(AdEvent.CLOSE)
    }

    override fun onAdSkip() {
        postEvent(AdEvent.SKIP, !isEnabled())
    }

    override fun onAdFinish() {
        postEvent(AdEvent.FINISH)
    }

    override fun onAdStart() {
        postEvent(AdEvent.START)
    }

    companion object {

        @JvmField
        val TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 122)

        /** What a posted [CallbackTask] runs: log [adEvent] and hand it to [dispatcher], once unless not deduped. */
        @JvmStatic
        fun dispatchEvent(dispatcher: AdEventDispatcher, adEvent: AdEvent, dedupe: Boolean, code: Int, message: String) {
            dispatcher.logAndDispatch(adEvent, dedupe, code, message)
        }
    }

}
