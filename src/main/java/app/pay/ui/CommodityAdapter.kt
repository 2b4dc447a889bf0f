/*
 * Binds each commodity row and highlights the row whose adapter position equals selectedPosition,
 * and selectedItem reads the same index back from the data. Each row checks the selection only
 * while it is bound, so rows show a new selectedPosition only after they are bound again.
 */
package app.pay.ui

import android.view.View
import app.pay.model.CommodityEntity
import app.player.core.pay.databinding.CommodityItemBinding
import app.widget.list.adapter.base.BaseMediaAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sirenroomps.player.R
import kotlin.math.floor

class CommodityAdapter : BaseMediaAdapter<CommodityEntity, BaseDataBindingHolder<CommodityItemBinding>>(R.layout.spo) {

    //记录选中的位置
    var selectedPosition = 0

    override fun convert(holder: BaseDataBindingHolder<CommodityItemBinding>, item: CommodityEntity) {
        val binding = holder.dataBinding ?: return
        //是否选中
        val isSel = selectedPosition == holder.adapterPosition
        //推荐标签
        binding.tagView.text = item.tag
        //标签不空&&选中
        binding.tagView.visibility = if (item.tag.isNullOrEmpty() || !isSel) View.INVISIBLE else View.VISIBLE
        binding.featureView.text = item.feature
        //原始
        binding.originPriceView.text = item.originPriceTxt
        //价格
        binding.priceView.text = if (floor(item.price) == item.price) item.price.toInt().toString() else "${item.price}"
        binding.backgroundView.setBackgroundResource(
            if (isSel) R.drawable.r7a else R.drawable.lu3
        )
    }

    /**
     * 获取选中的商品
     */
    val selectedItem: CommodityEntity? get() {
        // Returns null when selectedPosition falls outside the list, as it does for an empty list.
        return data.getOrNull(selectedPosition)
    }
}
