/*
 * Host bound to one Activity: the activity's content frame is the container, the last target given
 * to onResult is remembered, and closing does nothing.
 */
package app.ads.host

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import ads.core.loader.host.ActivityHost as Host

class ActivityHost constructor(private val activity: Activity) : Host {
    private var target: Any? = null

    override fun isHandled(target: Any): Boolean {
        // Equality with the last recorded target; false until onResult has been called.
        return this.target == target
    }

    override fun getParent(): ViewGroup? {
        return activity.findViewById<View>(android.R.id.content) as? ViewGroup
    }


    override fun getActivity(): Activity? {
        return activity
    }

    override fun onResult(target: Any) {
        this.target = target
    }


    override fun close() {
    }

}
