package app.ads.activity

import android.app.Activity

/** Gives the ad module the Activity to show an ad in. */
interface ActivityProvider {
    fun getActivity(): Activity
}
