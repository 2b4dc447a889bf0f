/*
 * Shorthand builders for the Activity-backed and ViewGroup-backed hosts.
 */
package app.ads.host

import android.app.Activity
import android.view.ViewGroup

fun forActivity(activity: Activity): ActivityHost {
    return ActivityHost(activity)
}

fun forViewGroup(group: ViewGroup): ViewGroupHost {
    return ViewGroupHost(group)
}
