/*
 * Resumes a waiting coroutine with true once the app returns to the foreground after the shared
 * flag has recorded a trip to the background.
 */
package app.order.create.payment

import androidx.lifecycle.Observer
import app.ads.log.Logger2
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * 创建订单，应用的前后台状态监听，只监听一次，接收到前台后就不再次监听
 */
internal class ForegroundObserver(
    private val backgroundFlag: AtomicBoolean,
    private val continuation: CancellableContinuation<Boolean>
) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        Logger2.debug("创建订单，应用是否处于前台: [${value}]")
        if (value) {
            // 应用跳到了前台，还需要判断如果是跳去支付后再次回来才需要执行
            if (backgroundFlag.get()) {
                Logger2.debug("创建订单，跳出去之后再次回到前台")
                // Unsubscribing before resuming stops a later foreground value from resuming the
                // continuation a second time.
                ForegroundState.instance.foreground.removeObserver(this)
                continuation.resume(true)
            }
        } else {
            // 应用跳到后台
            Logger2.debug("创建订单，应用跳至后台")
            // Only flips false to true, so repeated background values leave the flag set.
            backgroundFlag.compareAndSet(false, true)
        }
    }

}
