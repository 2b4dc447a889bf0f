package app.splash.ui

import android.app.Activity
import android.os.Bundle
import app.gate.LaunchGate
import app.launch.agreement.AgreementDialog
import app.lifecycle.ActivityFragment
import app.navigation2.navigate
import app.prefs.SettingsStore

/**
 * The launcher's page (route "/product/splash", which [BaseAdActivity] opens): on the first run the privacy
 * agreement (agree goes on, close leaves), then the launch gate (remote config and session, or their timeout), then
 * the splash; it goes on to pre-main once the ad closes or fails, or the splash times out (-1: the ad shows).
 */
class LaunchFragment : ActivityFragment() {

    override fun getLayoutId(): Int = 0

    override fun onViewReady() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (SettingsStore.getInstance().getLongSettingE() == 0L) {
            AgreementDialog().showForResult(parentFragmentManager, "agreement").subscribe { code ->
                if (code == Activity.RESULT_OK) openGate() else requireActivity().finish()
            }
        } else {
            openGate()
        }
    }

    private fun openGate() {
        val activity = requireActivity()
        LaunchGate.instance.start(activity) {
            SplashFragment.newInstance().observeContainer(activity.supportFragmentManager).filter { it != -1 }.take(1).subscribe {
                activity.navigate("pre/main/path")
                activity.finish()
            }
        }
    }
}
