package app.lifecycle

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment

/**
 * Runs posted tasks on the main thread while [fragment] is resumed; tasks posted while it is not wait
 * until [refreshLifecycle] finds it resumed again (app.nav.fragment.getOrCreate wires that to the page).
 */
class LifecycleTaskQueue(private val fragment: Fragment) {
    private val handler = Handler(Looper.getMainLooper())

    private val pending = ArrayDeque<Runnable>()

    fun post(task: Runnable) {
        synchronized(pending) { pending.addLast(task) }
        handler.post { refreshLifecycle() }
    }

    /** Runs the waiting tasks in order while the fragment stays resumed. */
    fun refreshLifecycle() {
        while (fragment.isResumed) {
            val next = synchronized(pending) { pending.removeFirstOrNull() } ?: return
            next.run()
        }
    }
}
