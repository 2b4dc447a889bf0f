/*
 * A Runnable that hands its continuation to the block, so the block decides when to resume the
 * caller.
 */
package app.nav.fragment

import kotlin.coroutines.Continuation

class NavRunnable(val block: (Continuation<Boolean>) -> Unit, val continuation: Continuation<Boolean>): Runnable {
    override fun run() {
        block(continuation)
    }

}
