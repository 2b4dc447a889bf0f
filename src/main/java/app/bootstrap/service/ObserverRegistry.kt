/*
 * Keeps a duplicate-free set of observers and tells an optional listener only when an observer is
 * actually added or removed. registerWithLifecycle also ties an observer to a lifecycle owner: on
 * ON_DESTROY the attached lifecycle observer detaches itself and unregisters it. The set is
 * copy-on-write, so getObservedKeys returns a snapshot list.
 */
package app.bootstrap.service

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The observers of a task: each can be bound to a lifecycle owner, which removes it once destroyed. The
 * [Listener] hears of each observer added or removed.
 */
class ObserverRegistry<T> {

    interface Listener<T> {
        fun onRegistered(listener: T)

        fun onUnregistered(listener: T)
    }

    private val observers = CopyOnWriteArraySet<T>()
    private var listener: Listener<T>? = null

    fun setListener(listener: Listener<T>?) {
        this.listener = listener
    }

    fun register(observer: T) {
        // Only a new observer notifies the listener, so registering the same observer twice calls
        // onRegistered once.
        if (observers.add(observer)) listener?.onRegistered(observer)
    }

    fun unregister(observer: T) {
        if (observers.remove(observer)) listener?.onUnregistered(observer)
    }

    fun registerWithLifecycle(observer: T, owner: LifecycleOwner) {
        // An owner that is already destroyed would never deliver ON_DESTROY, so the observer would
        // stay registered; returning early avoids that.
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        register(observer)
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    unregister(observer)
                }
            }
        })
    }

    fun getObservedKeys(): List<T> = observers.toList()
}
