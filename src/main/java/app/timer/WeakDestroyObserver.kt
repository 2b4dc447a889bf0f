/*
 * Calls destroy on an AdItem when the observed lifecycle reaches DESTROYED, holding the item only
 * weakly.
 */
package app.timer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.bidding.ad.AdItem
import java.lang.ref.WeakReference

class WeakDestroyObserver(target: AdItem) : LifecycleEventObserver {
    private val target = WeakReference(target)

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (event.targetState == Lifecycle.State.DESTROYED) {
            // Any exception from destroy is caught, so it never reaches the lifecycle dispatch; a
            // collected item gives null and nothing runs.
            runCatching {
                target.get()?.destroy()
            }
        }
    }
}
