/*
 * Builds a custom TabItemView for each tab from the host activity's tabItems list, indexed by tab
 * position.
 */
package app.player.tabs

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.nordavan.main.MainActivity

/**
 * TabLayout 自定义内容。
 */
class TabConfigurator(private val host: MainActivity) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val view = TabItemView(host)
        // Throws if tabItems has no value yet or if position is past the end of the list. Each
        // entry destructures into a label and two icon resources.
        val (label, selectedIcon, unselectedIcon) = host.tabItems.value!![position]
        view.label = label
        view.selectedIcon = selectedIcon
        view.unselectedIcon = unselectedIcon
        // Each tab starts with its unselected icon. Bold styling only comes from a later setSelect
        // call.
        view.mBinding.iconView.setImageResource(unselectedIcon)
        view.mBinding.textView.text = view.label
        tab.customView = view
    }
}
