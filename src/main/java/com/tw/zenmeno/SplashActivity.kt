package com.tw.zenmeno

import app.splash.ui.BaseAdActivity
import app.keyboard.WindowStyler as StatusBarHelper
import app.lifecycle.ActivityFragment
import app.router.Router2
import android.app.Activity
import app.gate.LaunchGate
import app.launch.agreement.AgreementDialog
import app.navigation2.navigate
import app.prefs.SettingsStore
import app.splash.ui.SplashFragment

class SplashActivity : BaseAdActivity() {

    /**
     * Re-evaluated on every read; the cast throws if the route does not yield an ActivityFragment.
     */
    override val container: ActivityFragment
        get() = Router2.getInstance().build("/product/splash").navigation() as ActivityFragment

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarHelper.makeImmersive(window)
        // First run: the privacy agreement; agree goes on, close leaves.
        if (SettingsStore.getInstance().getLongSettingE() == 0L) {
            AgreementDialog().showForResult(supportFragmentManager, "agreement").subscribe { code ->
                if (code == Activity.RESULT_OK) openGate() else finish()
            }
        } else {
            openGate()
        }
    }

    /** Waits for remote config and session (or their timeout), then the splash; it goes on once the ad closes or fails, or the splash times out (-1: the ad shows). */
    private fun openGate() = LaunchGate.instance.start(this) {
        SplashFragment.newInstance().observeContainer(supportFragmentManager).filter { it != -1 }.take(1).subscribe {
            navigate("pre/main/path")
            finish()
        }
    }
}
