/*
 * Switches the owning ListFragment's subtitle text and color, and the pulse on the count view, for
 * each selected-count value posted to it. Zero stops the pulse. Any other value, null included,
 * starts the pulse and shows the number; for example, 3 shows "3".
 */
package app.media.picker

import androidx.lifecycle.Observer
import app.main.core.common.ext.startPulse
import app.main.core.common.ext.stopPulse
import app.wxlogin.getColor
import com.sirenroomps.player.R

class CompleteCountObserver(val owner: ListFragment) : Observer<Int?> {
    override fun onChanged(newCount: Int?) {
        if (newCount == 0){
            val bindingFragment = owner.mBinding
            // 已选数量为 0：切换文案与颜色
            bindingFragment.run {
                subtitleView.setText(R.string.uzn)
                subtitleView.setTextColor(getColor(R.color.tkf))
                // Stopping the pulse here pairs with startPulse in the other branch, so when the
                // count drops to zero the animation ends.
                tvCompleteAmount.stopPulse()
            }
        }else{
            val bindingFragment = owner.mBinding
            // 已选数量不为 0：切换文案与颜色
            bindingFragment.run {
                subtitleView.setText(R.string.umq)
                subtitleView.setTextColor(getColor(R.color.awc))
                tvCompleteAmount.apply {
                    startPulse()
                    // 设置文字
                    setText(newCount.toString())
                }
            }
        }

    }
}
