/*
 * A view whose measured height is the top system window inset. onApplyWindowInsets records the
 * insets once, while the stored top is still zero, and requests layout when that top differs from
 * the current measured height. onMeasure then takes the width from the spec and the stored top as
 * the height.
 */
package com.talmetec

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import app.logging.Logger2
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

class InsetAwareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    companion object {
        @JvmField
        val TAG = decodeString(byteArrayOf(), 158)
    }

    /**
     * Holds the recorded insets and stays all zero until insets with a nonzero top arrive.
     */
    private val insetRect = Rect()

    private fun measure(measureSpec: Int, onClause: (Int,Int) -> Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        return onClause(mode, size)
    }


    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // Once a nonzero top is stored, later inset dispatches leave the rect unchanged.
        if (insetRect.top > 0) {
            // we already have insets, nothing to do.
            return insets
        }
        insetRect.left    = insets.systemWindowInsetLeft
        insetRect.top     = insets.systemWindowInsetTop
        insetRect.right   = insets.systemWindowInsetRight
        insetRect.bottom  = insets.systemWindowInsetBottom
        Logger2.logTrace(
            NativeStringDecryptor.decrypt(byteArrayOf(), 208) + insetRect +
                    decodeString(byteArrayOf(), 120) + hashCode() +
                    NativeStringDecryptor.decrypt(byteArrayOf(), 232) + insets.isConsumed)

        // With a top of 48 and a measured height of 0, layout is requested so that onMeasure sets
        // the height to 48.
        if (insetRect.top != measuredHeight) {
            requestLayout()
        }

        return insets
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val wSize = MeasureSpec.getSize(widthMeasureSpec)

        val hMode = MeasureSpec.getMode(widthMeasureSpec)
        val hSize = MeasureSpec.getSize(widthMeasureSpec)

        // The height ignores the spec mode, so the view is exactly the top inset tall, or zero
        // before insets arrive.
        setMeasuredDimension(wSize, insetRect.top)
    }
}
