/*
 * View model holding the tab-switch counter and the ad-in-flight flag.
 */
package app.player.tabs

import app.ui.base3.BaseViewModel

/**
 * Tab 广告加载状态 ViewModel。
 */
class AdCounter : BaseViewModel() {
    var count = 0
    val threshold = 3
    var loaded = true
}
