package app.ui.pager

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter

/** The tab titles of a pager's indicator: one tab per title, for the pages of viewPager. */
class TabTitleAdapter(val titles: List<String>, val viewPager: ViewPager2) : CommonNavigatorAdapter() {
    override fun getCount(): Int = titles.size
}
