/*
 * Gives a view whose measured height equals the top system window inset. It can hold open the
 * strip under the status bar or similar system bars. onApplyWindowInsets copies the four system
 * insets into the shared insets rect, which can be read from Java as a field, and then asks for a
 * new layout. onMeasure then takes the parent's offered width and uses insets.top as the height.
 */
package com.garvinex

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import com.jra.crypto.NativeStringDecryptor

class InsetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    @JvmField
    val insets = Rect()

    companion object {
        init {
            // The decoded value is not used.
            NativeStringDecryptor.decryptToString(byteArrayOf(), 38)
        }
    }

    override fun onApplyWindowInsets(windowInsets: WindowInsets): WindowInsets {
        // Once a positive top inset is stored, later dispatches return at once and the first
        // stored values are kept.
        if (this.insets.top > 0) return windowInsets
        this.insets.left = windowInsets.systemWindowInsetLeft
        this.insets.top = windowInsets.systemWindowInsetTop
        this.insets.right = windowInsets.systemWindowInsetRight
        this.insets.bottom = windowInsets.systemWindowInsetBottom
        // A relayout is requested only when the height would change; for example, top 63 with
        // measured height 0 triggers onMeasure again, which then sets height 63.
        if (this.insets.top != measuredHeight) {
            requestLayout()
        }
        return windowInsets
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        MeasureSpec.getMode(widthMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        MeasureSpec.getMode(widthMeasureSpec)
        MeasureSpec.getSize(widthMeasureSpec)
        // The height never depends on heightMeasureSpec, so it stays 0 until a nonzero top inset
        // has been stored.
        setMeasuredDimension(width, insets.top)
    }
}
