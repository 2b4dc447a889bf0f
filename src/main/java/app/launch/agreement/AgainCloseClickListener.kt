/*
 * Reports an again_close_click start-flow event, sets the dialog's result code to -2, then
 * dismisses it even if state is saved.
 */
package app.launch.agreement

import android.view.View
import app.binding.layout.EventReporter

class AgainCloseClickListener(private val dialog: AgreementDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        EventReporter.reportEvent("app_start_flow",
            mapOf("app_startflow_agreement" to "again_close_click"))

        dialog.setResultCode(-2)
        dialog.dismissAllowingStateLoss()
    }
}
