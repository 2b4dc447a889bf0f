package app.base.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Adapts a LifecycleEventObserver2 to the observer type that Lifecycle.addObserver takes.
 */
class LifecycleEventObserverWrapper(private val observer: LifecycleEventObserver2) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        observer.onStateChanged(source, event)
    }
}
