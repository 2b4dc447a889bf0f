package app.launch.agreement

import android.view.View
import app.binding.layout.EventReporter

/**
 * Reports a close_click start-flow event, sets the dialog's result code to -2, then dismisses it
 * even if state is saved.
 */
class CloseClickListener(private val dialog: AgreementDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        EventReporter.reportEvent("app_start_flow",
            mapOf("app_startflow_agreement" to "close_click"))

        dialog.setResultCode(-2)
        dialog.dismissAllowingStateLoss()
    }
}
