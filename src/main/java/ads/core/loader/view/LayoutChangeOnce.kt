/*
 * Layout listener that answers true to its callback on the first layout change it sees, then stops
 * listening.
 */
package ads.core.loader.view

import android.view.View
import app.bundle.Callback2 as ResultCallback

class LayoutChangeOnce(private val callback: ResultCallback<Boolean>) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Detached first, so each instance fires at most once.
        v.removeOnLayoutChangeListener(this)
        callback.accept(true)
    }
}
