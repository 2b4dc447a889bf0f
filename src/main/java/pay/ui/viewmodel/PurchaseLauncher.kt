package pay.ui.viewmodel

import androidx.fragment.app.FragmentActivity
import app.ads.log.Logger2
import app.pay.model.CommodityEntity
import app.pay.model.PageSource
import app.order.create.payment.OrderCreator
import app.pay.tracking.PayPage
import kotlinx.coroutines.CoroutineScope

/**
 * 启动购买——封装支付逻辑的发起
 * @param commodity 购买的商品对象
 * @param payViewModelRef 支付页面的数据源For跟踪埋点
 * @param activity 发起支付请求的 Activity，用于支付回调
 * @param onResult 支付结果回调（true 成功，false 失败）
 */
class PurchaseLauncher(
  private val commodity: CommodityEntity,
  private val payViewModelRef: PageSource,
  private val activity: FragmentActivity,
  private val onResult: ((Boolean) -> Unit)?,
) : suspend (CoroutineScope) -> Unit {

  /** Run as a coroutine block: starts the purchase. */
  override suspend fun invoke(scope: CoroutineScope) = launch()
  /**
   * 发起购买的动作
   */
  suspend fun launch() {
    // Any exception here is swallowed, so neither result is reported and onResult is not called.
    runCatching {
      Logger2.debug("launch purchase >>>>>>>>>>>>>>>")
      Logger2.debug("commodity entity -> $commodity")
      Logger2.debug("commodity method -> ${commodity.payTypeSel.name}")
      //上报一下点一下支付
      PayPage.reportPayClicked(payViewModelRef, commodity.payTypeSel)
      //真发起购买
      val isPurchased = OrderCreator.createOrder(commodity, commodity.payTypeSel, activity)
      // Exactly one of success or failure is reported, and always before onResult runs.
      if (isPurchased) {
        //上报一下支付成功
        PayPage.reportPaySucceeded(payViewModelRef, commodity.payGoodId)
      } else {
        //上报一下支付失败
        PayPage.reportPayFailed(payViewModelRef, commodity.payGoodId)
      }
      
      //支付结果回调
      onResult?.invoke(isPurchased)
    }
  }
  
}
