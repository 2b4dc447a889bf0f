package app.main.core.common.ext

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

/** Starts a gentle endless grow-and-shrink on the view (kept running if already pulsing). */
fun View.startPulse() {
    if (animation != null) return
    startAnimation(
        ScaleAnimation(
            1f, 1.15f, 1f, 1.15f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 500
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }
    )
}

/** Stops the pulse and restores the view's size. */
fun View.stopPulse() {
    clearAnimation()
}
