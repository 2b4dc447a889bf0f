package app.databinding3.observer

import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Ignores the first value it receives and forwards every later one to [observer].
 **/
class OneShotObserver<T>(private val observer: Observer<T>) : Observer<T> {
    private val callbackInvoked = AtomicBoolean(true)

    override fun onChanged(value: T) {
        if (!callbackInvoked.getAndSet(false)) {
            observer.onChanged(value)
        }
    }
}
