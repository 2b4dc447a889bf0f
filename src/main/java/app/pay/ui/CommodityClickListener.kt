/*
 * Handles taps on a commodity item in the pay screen. If the fragment has a source type, it
 * records a button-click event with the item's pay good id and the source name. It then marks the
 * tapped item selected and checks the Alipay or WeChat option to match the item's preferred pay
 * type. Finally it has the fragment refresh its pay methods for that item.
 */
package app.pay.ui

import android.view.View
import app.pay.binding.PayFragmentBinding
import app.pay.model.CommodityEntity
import app.pay.model.PayType
import app.pay.tracking.TrackablePage.PageEventTracker
import app.pay.tracking.PayPage
import app.recycler.adapter.base.quick.BaseMediaAdapter
import app.ui.listener.ItemClickListener

class CommodityClickListener(private val fragment: VipPayFragment, private val adapter: CommodityAdapter) : ItemClickListener {
    override fun onItemChildClick(baseAdapter: BaseMediaAdapter, view: View, position: Int) {
        // Items are cast to CommodityEntity, so any other item type in the adapter throws
        // ClassCastException.
        val commodity = baseAdapter.items[position] as CommodityEntity

        fragment.sourceType?.let { sourceType ->
            PayPage.run {
                PageEventTracker.trackButtonClick(
                    PayPage,
                    "c_param1" to commodity.payGoodId.toString(),
                    "c_param2" to getSourceName(sourceType)
                )
            }
        }

        adapter.selectedPosition = position
        // A full refresh lets the previously selected item redraw as unselected.
        adapter.notifyDataSetChanged()
        when (commodity.payTypeSel) {
            PayType.AliPayType -> {
                (fragment.getBinding() as PayFragmentBinding).run {
                    aliPayOption.setChecked(true)
                    wechatPayOption.setChecked(false)
                }
            }
            PayType.WechatPayType -> {
                (fragment.getBinding() as PayFragmentBinding).run {
                    aliPayOption.setChecked(false)
                    wechatPayOption.setChecked(true)
                }
            }
            else -> {}
        }
        fragment.updatePayMethods(commodity)
    }
}
