package ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * Simple drawable that paints a solid color with custom insets.
 */
class InsetColorDrawable(private val width: Int, private val height: Int) : Drawable() {

    constructor(size: Int) : this(size, size)

    private val paintLazy = lazy { Paint() }

    private val rectLazy = lazy { Rect() }

    private val paint by paintLazy

    private val rect by rectLazy

    /**
     * The color to paint.
     */
    var color: Int = 0

    /**
     * Insets in pixels.
     *
     * The drawable will fill the bounds of the view excluding any insets.
     */

    private var insetLeft: Int = 0

    /**
     * Insets in pixels.
     *
     * The drawable will fill the bounds of the view excluding any insets.
     */

    private var insetTop: Int = 0

    /**
     * Insets in pixels.
     *
     * The drawable will fill the bounds of the view excluding any insets.
     */

    private var insetRight: Int = 0

    /**
     * Insets in pixels.
     *
     * The drawable will fill the bounds of the view excluding any insets.
     */

    private var insetBottom: Int = 0


    fun setInsets(left: Int, top: Int, right: Int, bottom: Int) {
        insetLeft = left
        insetTop = top
        insetRight = right
        insetBottom = bottom
    }

    override fun draw(canvas: Canvas) {
        val color = color
        if (color != 0) {
            paint.color = color
            rect.set(bounds)
            rect.left += insetLeft
            rect.top += insetTop
            rect.right -= insetRight
            rect.bottom -= insetBottom
            canvas.drawRect(rect, paint)
        }
    }

    override fun getIntrinsicHeight(): Int {
        return height
    }

    override fun getIntrinsicWidth(): Int {
        return width
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSPARENT
    }

    override fun setAlpha(a: Int) {
        /* ignored */
    }

    override fun setColorFilter(cf: ColorFilter?) {
        /* ignored */
    }
}
