/*
 * Feeds ViewPager2 a fixed list of fragment instances that callers add to. Page count and page
 * content both come straight from that list.
 */
package app.player.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Tab + ViewPager2 适配器。
 */
class TabPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    // 延迟创建 fragments 列表
    @get:JvmName("fragmentStore") val fragments by lazy { arrayListOf<Fragment>() }

    // The same list under the name PrivacyContentFragment uses.
    val fragmentList: ArrayList<Fragment> get() = fragments

    /**
     * The fragments getter is renamed on the JVM, so this function can keep the getFragments name
     * without a signature clash. It returns the same list.
     */
    fun getFragments(): List<Fragment> = fragments

    override fun createFragment(position: Int): Fragment {
        // This returns the stored instance rather than a new one, so position must be below the
        // list size.
        return getFragments()[position]
    }

    override fun getItemCount(): Int {
        return getFragments().size
    }
}
