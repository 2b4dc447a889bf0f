/*
 * Routes the app at launch and then closes itself. It initializes the config returned by
 * getPrimaryConfig with the app, then reads the VIP flag from SessionStore and the "startshow"
 * value from getSecondaryConfig. A non-VIP user with startshow equal to 1 is sent to the VIP pay
 * page, with AppStartSource stored in TimedCache first; everyone else goes to "/main/path".
 */
package com.player.launch

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.didi.drouter.annotation.Router
import com.sirenroomps.player.R
import app.wxlogin.getApp as getApp2
import app.wxlogin.getSecondaryConfig as getPrimaryConfig
import app.wxlogin.getPrimaryConfig as getSecondaryConfig
import app.ui.binding3.ContentBaseBinding
import app.pay.model.PageSource.AppStartSource
import app.ads.util.TimedCache
import app.ui.base3.BaseActivity
import app.ui.base3.BaseViewModel
import app.ads.log.Logger2
import app.navigation2.navigate
import app.navigation2.openFragment
import app.ads.vip.SessionStore

@Router(path = "pre/main/path")
class PreMainActivity : BaseActivity<ContentBaseBinding, BaseViewModel>(R.layout.wk_) {
    override fun onBindingReady(savedInstanceState: Bundle?) {
        getPrimaryConfig()?.init(getApp2())
        val isVip = SessionStore.isVip()
        Logger2.debug("premain --> isVip: $isVip")
        val showPayPage =
            (getSecondaryConfig()?.getInt("startshow", 0) ?: 0) == 1
        Logger2.debug("premain --> showPayPage: $showPayPage")
        if (!isVip && showPayPage) {
            // Create the shared cache on first use
            if (TimedCache.instance == null) {
                TimedCache.instance = TimedCache()
            }
            // The source is put before openFragment, so it is already in the shared cache when the
            // pay page opens.
            TimedCache.instance!!.put("enter_pay_source", AppStartSource)
            openFragment(getApp2(), "/pay/vip/page")
        } else {
            navigate(getApp2(), "/main/path")
        }
        // Both branches reach finish(), so back navigation from either destination does not return
        // to this activity.
        finish()
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this)[BaseViewModel::class.java]
    }
}
