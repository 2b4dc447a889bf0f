package app.live.observer

import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

// Skips the first value and forwards every later one to the delegate.
class OnceObserver<T>(val delegate: Observer<T>): Observer<T> {

    val notified = AtomicBoolean(true)

    override fun onChanged(value: T) {
        if (!notified.getAndSet(false)) {
            delegate.onChanged(value)
        }
    }

}
