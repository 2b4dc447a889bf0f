/*
 * Wraps a toast request so a Handler can run it later, calling showToastNow on the thread that
 * executes it.
 */
package app.ui.util

import android.content.Context

class ToastRunnable : Runnable {
    private val message: String
    private val duration: Int
    private val context: Context

    constructor(context: Context, message: String, duration: Int) {
        this.context = context
        this.message = message
        this.duration = duration
    }

    override fun run() {
        showToastNow(context, message, duration)
    }
}
