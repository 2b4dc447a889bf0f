/*
 * Wraps a LifecycleDisposable as Closeable, so close disposes it.
 */
package app.viewmodel

import app.lifecycle.rx.LifecycleDisposable
import java.io.Closeable

public class Disposer(
    private val subject: LifecycleDisposable,
) : Closeable {
    override fun close() {
        subject.dispose()
    }
}
