package app.core.scope

/**
 * An activity that keeps whether it is being tracked; the ad dialogs and pages clear the flag
 * when an ad takes the user out of the app or closes.
 */
interface TrackedActivity {
    var isTracking: Boolean

    fun updateState(tracking: Boolean) {
        isTracking = tracking
    }
}
