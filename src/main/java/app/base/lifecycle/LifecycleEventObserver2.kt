package app.base.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Receives every lifecycle event of an owner (added through LifecycleEventObserverWrapper).
 */
interface LifecycleEventObserver2 {
    fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event)
}
