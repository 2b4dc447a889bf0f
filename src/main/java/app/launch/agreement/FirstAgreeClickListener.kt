package app.launch.agreement

import android.app.Activity
import android.view.View
import app.binding.layout.Prefs
import app.prefs.SettingsStore

/**
 * Agree action of [AgreementDialog]: keeps the time of consent, as the consent dialogs do,
 * then closes the dialog with RESULT_OK (close gives -2).
 */
class FirstAgreeClickListener(private val dialog: AgreementDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        SettingsStore.getInstance().setLongSettingE(now)
        Prefs.saveTime(now)

        dialog.setResultCode(Activity.RESULT_OK)
        dialog.dismissAllowingStateLoss()
    }
}
