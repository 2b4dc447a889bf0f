/*
 * Implements a no-argument callback whose invocation does nothing.
 */
package app.mine.ui

object NoOpAction : () -> Unit {
    override fun invoke(): Unit {
        // Intentionally empty
    }
}
