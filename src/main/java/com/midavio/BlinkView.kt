/*
 * A view whose background is a SpinnerDrawable that runs only while the view is visible, attached
 * and laid out with a nonzero size. The attach, layout and visibility callbacks each rerun the
 * same check, and detaching stops the drawable directly.
 */
package com.midavio

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.ui.spinner.SpinnerDrawable

class BlinkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val blinkDrawable: SpinnerDrawable = run {
        // 4dp converted to pixels; for example, at density 2.0 the radius is 8px.
        val radius = 4 * resources.displayMetrics.density
        SpinnerDrawable(radius, radius, 1000L, intArrayOf())
    }

    init {
        setBackgroundDrawable(blinkDrawable)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateBlinkState()
    }

    /**
     * Stops the drawable directly instead of calling updateBlinkState, because isAttachedToWindow
     * still reads true here and would keep it running.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // the view still counts as attached during this call
        blinkDrawable.stop()
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)

        // Layout is where width and height first become nonzero, so a view attached before its
        // first layout starts blinking here.
        updateBlinkState()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // Rechecks on every visibility change, so switching to INVISIBLE or GONE stops the
        // drawable.
        updateBlinkState()
    }

    /**
     * Any failed condition stops the drawable; for example, a visible, attached view with width 0
     * is stopped.
     */
    private fun updateBlinkState() {
        val shouldBlink = visibility == VISIBLE
                && isAttachedToWindow
                && width > 0
                && height > 0

        if (shouldBlink) {
            blinkDrawable.start()
        } else {
            blinkDrawable.stop()
        }
    }
}
