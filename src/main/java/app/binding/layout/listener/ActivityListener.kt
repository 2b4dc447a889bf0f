package app.binding.layout.listener

import android.app.Activity

/** Told about the current activity when [app.binding.layout.SdkManager.notifyCurrentActivity] is called. */
fun interface ActivityListener {
    fun onActivityChanged(activity: Activity, flag: Boolean)
}
