package app.order.create.payment

import android.text.TextUtils
import app.ads.log.Logger2
import app.stock.remote.StockRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

object OrderQueryCoroutine {

    /**
     * 协程等待订单支付结果。
     *
     * - 订单号为空时直接返回 false
     * - 超时：5s；每隔 2.5s 查询一次订单，直到交易状态为 2 或超时
     */
    suspend fun awaitTrade(orderNo: String?): Boolean {
        if (TextUtils.isEmpty(orderNo)) {
            return false
        } else {
            val delayMs = 5000L / 2
            val flag: Boolean = withTimeoutOrNull(5000L) {
                // 轮询查询订单，直到用户支付成功
                var result = false
                while (!result) {
                    // A null order counts as status 0 and keeps the loop polling.
                    val tradeStatus: Int = StockRepository.queryOrder(orderNo!!)?.tradeStatus ?: 0
                    result = tradeStatus == 2
                    Logger2.debug("创建订单: 查询订单结果: [${tradeStatus}], result=[${result}]")
                    // Delay follows each unpaid query: queries run at about 0 and 2.5s; the 5s timeout
                    // cuts the third.
                    if (!result) delay(delayMs)
                }
                result
            } ?: false
            return flag
        }
    }

}
