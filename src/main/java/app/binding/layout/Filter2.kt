package app.binding.layout

import android.app.Activity
import androidx.lifecycle.LiveData

/** Activity counts and the current activity, as kept by [SdkManager.ActivityTracker]. */
interface Filter2 {
    /** Time (ms) the last activity was paused. */
    fun getForegroundData(): Long

    fun getStartedCount(): Int

    fun isInForeground(): Boolean

    fun getCreatedCount(): Int

    fun getResumedCount(): Int

    /** Number of resumed activities, updated on each resume and pause. */
    fun getResumedLiveData(): LiveData<Int>

    /** Last resumed activity, if still alive. */
    fun getCurrentActivity(): Activity?
}
