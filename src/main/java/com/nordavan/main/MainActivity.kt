/*
 * Hosts a two-page ViewPager2 (VipPayFragment and MineFragment) linked to a TabLayout through
 * TabLayoutMediator. All setup runs once in onBindingReady: it fills the adapter, attaches the
 * mediator, starts an ad load and launches a background config fetch. updateTabStyle switches each
 * tab's TabItemView between selected and unselected.
 */
package com.nordavan.main

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.ads.base.manager.AdManager
import app.ads.log.Logger2
import app.ui.base3.BaseActivity
import app.ui.base3.BaseFragment
import app.ui.base3.BaseViewModel
import app.wxlogin.ConfigForceFetcher
import app.ui.binding3.TabPagerBindingBase
import app.mine.ui.MineFragment
import app.player.tabs.AdCounter
import app.player.tabs.NoopAdListener
import app.player.tabs.TabConfigurator
import app.player.tabs.TabItemView
import app.player.tabs.TabPagerAdapter
import app.player.tabs.TabSelectionListener
import app.pay.vip.ui.VipPayFragment
import app.pay.tracking.MainPage
import app.pay.tracking.TrackablePage
import com.didi.drouter.annotation.Router
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sirenroomps.player.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Router(path = "/main/path") // DRouter 路由注解
class MainActivity : BaseActivity<TabPagerBindingBase, BaseViewModel>(R.layout.nwm) {

    /**
     * Starts true and is set to false at the end of onBindingReady, so it is true only until the
     * first setup finishes.
     */
    var firstResume = true

    private val pagerAdapter by lazy {
        TabPagerAdapter(
            supportFragmentManager,
            lifecycle
        )
    }

    /**
     * This is a Lazy object, not a delegate, so callers read it through tabItems.value. Each
     * Triple holds a tab title and two drawable ids, and matches tabFragments by index.
     */
    val tabItems = lazy {mutableListOf(
        Triple(getString(R.string.qt7), R.drawable.otu, R.drawable.vq),
        Triple(getString(R.string.j0m), R.drawable.lo5, R.drawable.edy)
    )}

    private val tabFragments by lazy {
        mutableListOf<BaseFragment<*, *>>(
            VipPayFragment(),
            MineFragment()
        )
    }



    override fun createViewModel(): BaseViewModel {
        // ViewModelProvider scopes the AdCounter to this activity, so the same instance comes back
        // after configuration changes.
        return ViewModelProvider(this).get(AdCounter::class.java)
    }

    override fun onBindingReady(savedInstanceState: Bundle?) {
        TrackablePage.PageEventTracker.trackButtonClick(MainPage, "c_param1" to "enter")
        mBinding.apply {
            // With only two pages, a limit of 2 keeps both fragments alive instead of recreating
            // them on swipe.
            viewPager.offscreenPageLimit = 2
            viewPager.adapter = pagerAdapter
            // Clearing first keeps exactly the two tab fragments in the list, even if this runs
            // more than once.
            pagerAdapter.fragments.clear()
            pagerAdapter.fragments.addAll(tabFragments)

             // 将TabLayout与ViewPager2关联起来
            val tabLayoutMediator = TabLayoutMediator(
                tabLayout,
                viewPager,
                true,
                true,
                TabConfigurator(this@MainActivity)
            )

            tabLayout.addOnTabSelectedListener( TabSelectionListener(this@MainActivity) )
            tabLayoutMediator.attach()   // 关联

            Logger2.debug("open main, load ad")
            AdManager.loadAd(this@MainActivity, NoopAdListener(), null)
            // runCatching only wraps the start of the coroutine. An exception thrown inside
            // forceFetch is raised in GlobalScope, not passed to onFailure.
            runCatching {
                GlobalScope.launch {
                    ConfigForceFetcher.forceFetch()
                }
            }.onFailure {
                Logger2.debug("${it.message}")
            }

            firstResume = false
        }
    }



    companion object {
        const val INITIAL_TAB_INDEX = 0

        @JvmStatic
        fun updateTabStyle(activity: MainActivity, tab: TabLayout.Tab, isSelected: Boolean) {
            // The safe cast gives null when the tab has no custom view or a view of another type.
            // That case is logged instead of crashing.
            val tabView = tab.customView as? TabItemView
            if (tabView == null) {
                Logger2.debug("updateTabStyle - tabView is null ")
            } else {
                tabView.setSelect(isSelected)
            }
        }
    }

    override fun isLightStatusBar(): Boolean? = true

    /**
     * Passes this activity to the companion version.
     */
    fun updateTabStyle(tab: TabLayout.Tab, isSelected: Boolean) = updateTabStyle(this, tab, isSelected)
}
