/*
 * Wraps click listeners so that a tap coming less than 500 ms after the last accepted tap of the
 * same binding is dropped, and sets view visibility; the View extensions below only forward here.
 */
package app.navigation2

import android.os.SystemClock
import android.view.View

/**
 * Click binding that drops repeated taps arriving within [CLICK_INTERVAL_MS], plus view
 * visibility helpers.
 */
object ViewClickBinder {
    private const val CLICK_INTERVAL_MS = 500L

    @JvmStatic
    fun bind(view: View, listener: (View) -> Unit) {
        // Each bind call captures its own lastClick, so the window is per binding, and binding a
        // view again starts a fresh window.
        var lastClick = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // Dropped taps leave lastClick unchanged: after a tap accepted at 1000 ms, a tap at
            // 1300 is dropped and one at 1500 passes.
            if (now - lastClick >= CLICK_INTERVAL_MS) {
                lastClick = now
                listener(it)
            }
        }
    }

    @JvmStatic
    fun onClick(view: View, listener: (View) -> Unit) = bind(view, listener)

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }
}

fun View.bindClick(andBind: (View) -> Unit) = ViewClickBinder.bind(this, andBind)

fun View.bindSafeClick(listener: (View) -> Unit) = ViewClickBinder.bind(this, listener)

fun View.show() = ViewClickBinder.show(this)

fun View.hide() = ViewClickBinder.hide(this)
