/*
 * Custom tab view with an icon and a label that switches its text colour, weight and icon between
 * selected and unselected styles.
 */
package app.player.tabs

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.ui.binding3.IconTextBinding
import com.sirenroomps.player.R

/**
 * 自定义 TabLayout 项视图。
 */
class TabItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflates the icon-and-text layout and attaches it to this FrameLayout, so the binding's
     * views are children of the tab.
     */
    val mBinding: IconTextBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cuh, this, true)

    var label: String = ""
    /**
     * The icon fields stay null until a caller assigns them, as TabConfigurator does.
     */
    var selectedIcon: Int? = null
    var unselectedIcon: Int? = null

    /**
     * setSelect must not run before the matching icon is set. With true and a null selectedIcon,
     * the !! throws a NullPointerException.
     */
    fun setSelect(isSelect: Boolean) {
        if (isSelect) {
            mBinding.textView.setTextColor(ContextCompat.getColor(context, R.color.t4t))
            mBinding.textView.typeface = Typeface.DEFAULT_BOLD
            mBinding.iconView.setImageResource(selectedIcon!!)
        } else {
            mBinding.textView.setTextColor(ContextCompat.getColor(context, R.color.f3x))
            mBinding.textView.typeface = Typeface.DEFAULT
            mBinding.iconView.setImageResource(unselectedIcon!!)
        }
    }
}
