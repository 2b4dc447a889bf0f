/*
 * Click handler for the pay screen. When the screen was opened from app start, it navigates to the
 * main path and finishes the activity. Otherwise it loads an ad through AdManager with a listener
 * and a callback, both of which can finish the activity.
 */
package app.pay.ui

import android.view.View
import app.ads.log.Logger2
import app.ads.base.manager.AdManager
import app.navigation2.navigate
import app.pay.model.PageSource
import app.wxlogin.getApp

class PayClickAction(private val fragment: VipPayFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        Logger2.debug("pay click back")

        if (fragment.sourceType == PageSource.AppStartSource) {
            getApp().navigate("/main/path")
            fragment.requireActivity().finish()
            // Returning here means no ad is loaded when the screen was opened from app start.
            return
        }

        fragment.requireActivity().run {
            AdManager.loadAd(
                this,
                AdCallback(fragment),
                FinishActivityAction(fragment)
            )
        }
    }
}
