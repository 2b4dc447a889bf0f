package app.binding2.listener

import android.app.Activity

/**
 * Told when a page activity pauses or resumes.
 */
interface PageLifecycleListener {
    fun onPause(activity: Activity)

    fun onResume(activity: Activity)
}
