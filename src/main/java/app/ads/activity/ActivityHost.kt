package app.ads.activity

import android.app.Activity

/**
 * ActivityHost
 *
 * Implements ActivityProvider by returning a retained Activity instance.
 */
class ActivityHost(private val activity: Activity) : ActivityProvider {
    override fun getActivity(): Activity = activity
}
