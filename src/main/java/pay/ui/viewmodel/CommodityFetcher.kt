/*
 * Loads the pay page through StockRepository, turns each popup goods model into a CommodityEntity,
 * and publishes the list on the view model's commodities LiveData. It is itself a suspend block
 * that takes a CoroutineScope, so it can be passed wherever such a block is expected, and invoke
 * ignores the scope.
 */
package pay.ui.viewmodel

import app.ads.log.Logger2
import app.pay.model.CommodityEntity
import app.pay.model.PayType
import app.pay.model.WechatLastComparator
import app.stock.remote.StockRepository
import kotlinx.coroutines.CoroutineScope

class CommodityFetcher(private val viewModel: CommodityViewModel) : suspend (CoroutineScope) -> Unit {

  /** Run as a coroutine block: fetches the goods list. */
  override suspend fun invoke(scope: CoroutineScope) = fetchCommodity()

  /**
   * 拉接口拿列表
   */
  suspend fun fetchCommodity() {
    val data = StockRepository.getPayPage()
    var list = data?.run {
      popupGoods?.map { model ->
        //排序
        val payTypes: List<PayType> = mutableListOf<PayType>().run {
          if (model.payTypes.isNullOrEmpty()) {
            emptyList()
          } else {
            Logger2.debug("排序前的支付方式 -- ${model.payTypes} ")
            // Pay type strings are sorted with WechatLastComparator before mapping, and strings
            // other than "wechat" and "Alipay" are dropped.
            model.payTypes.sortedWith(WechatLastComparator()).forEach {
              when (it) {
                "wechat" -> add(PayType.WechatPayType)
                "Alipay" -> add(PayType.AliPayType)
              }
            }
            Logger2.debug("排序后的支付方式 -- $this ")
            this
          }
        }
        // The first mapped pay type becomes the default selection, and AliPayType is used when
        // none mapped.
        CommodityEntity(
          payGoodId = model.payGoodsID,
          name = model.title,
          feature = model.sellingPoint,
          content = model.title,
          btnTxt = model.button,
          tag = model.tips,
          price = model.salePrice.toFloat(),
          showPrice = model.originPrice,
          originPrice = model.originPrice,
          firstPrice = model.firstPrice,
          expirationType = model.expirationType,
          debitMethod = model.debitMethod,
          payTypes = payTypes,
          desc = model.feature,
          originPriceTxt = model.showPrice ?: "",
          payTypeSel = payTypes?.getOrNull(0) ?: PayType.AliPayType
        )
      }
    }
    Logger2.debug("fetchCommodity, data: $data")
    // A null response or a null goods list publishes an empty list, never null.
    viewModel.commodities.value = list ?: emptyList()
  }

}
