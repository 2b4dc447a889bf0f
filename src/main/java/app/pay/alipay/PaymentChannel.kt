package app.pay.alipay

import android.app.Activity
import android.content.Context
import pay.sdk.vo.UnifiedOrderVo

/**
 * A way to pay a server order: pay runs the channel's payment, launchPayIntent opens the order's
 * link (the sign-up flow of first-price-free items). OrderCreator uses the names tag,
 * requestPermission and checkPermission for the same three.
 */
interface PaymentChannel {
    fun channelName(): String

    suspend fun launchPayIntent(context: Context, order: UnifiedOrderVo): Boolean

    suspend fun pay(activity: Activity, order: UnifiedOrderVo): Outcome<Any?>

    /** Sent to the server with the order. */
    val tag: String get() = channelName()

    suspend fun requestPermission(activity: Activity, order: UnifiedOrderVo): Outcome<Any?> = pay(activity, order)

    suspend fun checkPermission(activity: Activity, order: UnifiedOrderVo): Boolean = launchPayIntent(activity, order)
}
