/*
 * Turns the lock outcome into UI: success is logged and tracked, and the hosting activity is
 * finished, while failure is only logged and the picker stays open.
 */
package app.media.picker

import androidx.lifecycle.Observer
import app.ads.log.Logger2.debug
import app.pay.tracking.MainPage
import app.pay.tracking.TrackablePage.PageEventTracker.trackButtonClick

class LockResultObserver(private val fragment: ListFragment) : Observer<Boolean> {

    override fun onChanged(it: Boolean) {
        if (it) {
            debug("lock file success")
            trackButtonClick(MainPage, "c_param1" to "hide_vide_pic")
            fragment.requireActivity().finish()
        } else {
            debug("lock file fail")
        }
    }
}
