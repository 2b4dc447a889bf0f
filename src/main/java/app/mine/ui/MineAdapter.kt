/*
 * Shows each MineEntity as one row of the layout given to the base adapter. The entity's name goes
 * into subtitleText, its desc into titleText, and showArrow decides whether the arrow is shown or
 * hidden.
 */
package app.mine.ui

import app.adapter.base.BaseMediaAdapter
import app.navigation2.ViewClickBinder
import app.ui.binding3.AbstractThreeViewBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sirenroomps.player.R

class MineAdapter : BaseMediaAdapter<MineEntity, BaseViewHolder>(
    R.layout.h_6
) {


    override fun convert(
        holder: BaseViewHolder,
        item: MineEntity
    ) {
        // The holder is cast to a data binding holder, and the apply block is skipped when its
        // binding is null.
        val binding = (holder as BaseDataBindingHolder<AbstractThreeViewBinding>).dataBinding
        binding?.apply {
            subtitleText.text = item.name
            titleText.text = item.desc
            if (item.showArrow) {
                ViewClickBinder.show(ivItemArrow)
            } else {
                ViewClickBinder.hide(ivItemArrow)
            }
        }
    }
}
