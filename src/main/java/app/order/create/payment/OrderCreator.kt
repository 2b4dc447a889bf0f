/*
 * Creates an order for a commodity, hands it to a payment channel, then reports whether the trade
 * query returned true. startPayment runs on the main dispatcher: it picks a channel by pay type,
 * creates the order remotely, checks the activity is still usable, and returns the trade number
 * with a flag. createOrder calls it, suspends on the foreground state when the flag is set,
 * queries the trade on the IO dispatcher, and launches a session refresh before returning.
 */
package app.order.create.payment

import android.annotation.SuppressLint
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.ads.log.Logger2
import app.ads.vip.SessionRefresher
import app.ads.vip.SessionStore
import app.pay.alipay.AlipayChannel
import app.pay.alipay.PaymentChannel
import app.pay.alipay.PermissionRequester
import app.pay.model.CommodityEntity
import app.pay.model.PayType
import app.stock.remote.StockRepository
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object OrderCreator {
    suspend fun startPayment(
        activity: Activity,
        commodity: CommodityEntity,
        payType: PayType
    ): Result<Pair<String, Boolean>> {
        // A weak reference lets the activity be collected while the order request is suspended; it
        // is re-read after that call.
        val activityRef = WeakReference(activity)
        return withContext(Dispatchers.Main) {
            // Only AliPayType maps to AlipayChannel; every other pay type goes to
            // PermissionRequester.
            val paymentChannel: PaymentChannel = when (payType) {
                PayType.AliPayType -> AlipayChannel
                else -> PermissionRequester
            }

            val orderEntity = StockRepository.createOrder(commodity.payGoodId, payType, paymentChannel.tag)
                ?: return@withContext Result.failure(IllegalStateException())

            val currentActivity = activityRef.get()
            // A finishing or destroyed activity fails the payment before any channel is asked.
            if (currentActivity == null || currentActivity.isFinishing || currentActivity.isDestroyed) {
                return@withContext Result.failure(IllegalStateException())
            }

            val isSuccess = when {
                commodity.isDisposable -> paymentChannel.requestPermission(activity, orderEntity).isSuccess

                // Only commodities that are first-price-free and not disposable use
                // checkPermission; disposable ones take requestPermission even when also
                // first-price-free.
                commodity.isFirstPriceFree -> paymentChannel.checkPermission(activity, orderEntity)

                else -> paymentChannel.requestPermission(activity, orderEntity).isSuccess
            }

            return@withContext if (isSuccess)
                // The flag is true only on the checkPermission path, for example with isDisposable
                // false and isFirstPriceFree true.
                Result.success(Pair(orderEntity.outTradeNo, !commodity.isDisposable && commodity.isFirstPriceFree))
            else
                Result.failure(IllegalStateException())
        }
    }

    @SuppressLint("CheckResult")
    suspend fun createOrder(commodity: CommodityEntity, payType: PayType, activity: FragmentActivity): Boolean {
        val isReturnGameForeground = AtomicBoolean(false)

        val orderResult = startPayment(activity, commodity, payType)
        if (orderResult.isFailure || orderResult.getOrNull() == null) {
            Logger2.debug("创建订单: 失败")
            return false
        } else {
            Logger2.debug("创建订单: 成功")
        }

        val orderNo = orderResult.getOrNull()!!.first
        val isOpenAlipay = orderResult.getOrNull()!!.second
        // Only that path waits for the foreground state before the trade is queried.
        if (isOpenAlipay) {
            // Wait until the app comes back to the foreground after the payment app
            suspendCancellableCoroutine { continuation ->
                val observer = ForegroundObserver(isReturnGameForeground, continuation)
                ForegroundState.instance.foreground.observeForever(observer)
            }
        }

        val is_vip = withContext(Dispatchers.IO) { OrderQueryCoroutine.awaitTrade(orderNo) }
        Logger2.debug("创建订单: 查询订单结果 - : [$is_vip]")
        // The refresh is launched without being awaited, so is_vip can return before it finishes.
        SessionStore.apply { GlobalScope.launch(Dispatchers.Main) { SessionRefresher.refresh() } }
        return is_vip
    }
}
