package app.holder

import java.util.concurrent.atomic.AtomicReference

/**
 * Thread-safe single-assignment holder published at most once.
 *
 * Once a reference has been stored all subsequent attempts to publish a reference
 * are rejected.
 */
object ServiceHolder {

    private val holder = AtomicReference<AppInfo>()

    fun get(): AppInfo = holder.get()

    fun setIfAbsent(value: AppInfo): Boolean = holder.compareAndSet(null, value)
}
