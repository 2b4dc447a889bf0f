/*
 * Restyles tabs as they change and, after the first resume, counts tab selections so that an ad is
 * loaded every threshold switches.
 */
package app.player.tabs

import app.ads.log.Logger2
import app.ads.base.manager.AdManager as Scheduler2
import com.google.android.material.tabs.TabLayout
import com.nordavan.main.MainActivity

/**
 * Tab 选择回调。
 */
class TabSelectionListener(private val host: MainActivity) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        host.updateTabStyle(tab, true)

        // While firstResume is true, selections only restyle and never count toward an ad.
        if (host.firstResume) return
        // Throws ClassCastException if the host's view model is not an AdCounter.
        val state: AdCounter = host.viewModel as AdCounter
        // Counting pauses while an ad load is in flight, meaning loaded is false.
        if (state.loaded) state.count++

        // 达到阈值时加载广告
        if (state.count % state.threshold == 0 && state.count != 0) {
            // With threshold 3, the third counted selection gives 3 % 3 == 0. The count resets,
            // loaded turns false, and an ad loads. Further selections are not counted until
            // AdLoadListener sets loaded back to true.
            state.count = 0
            state.loaded = false
            Logger2.debug("load ad at change ${state.threshold} tab")
            val adListener = AdLoadListener(state)
            Scheduler2.loadAd(host, adListener, null)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        host.updateTabStyle(tab, false)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        host.updateTabStyle(tab, true)
    }
}
