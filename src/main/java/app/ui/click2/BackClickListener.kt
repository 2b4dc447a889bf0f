/*
 * Click handler that makes the given activity act as if the back button was pressed.
 */
package app.ui.click2

import android.view.View
import com.calrinex.ui.activity.ContainerTitleActivity

class BackClickListener(val activity: ContainerTitleActivity): View.OnClickListener {
    override fun onClick(view: View?) {
        activity.onBackPressed()
    }
}
