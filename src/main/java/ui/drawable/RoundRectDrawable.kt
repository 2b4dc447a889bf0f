/*
 * Paints a filled rectangle, rounded when cornerRadius exceeds 1, then an optional outline stroke
 * in a second pass with the same Paint. The colour and radius setters call invalidateSelf only
 * when the value actually changes. onBoundsChange copies the bounds into a RectF used for rounded
 * drawing and for the outline, and for circular drawables derives the radius from its height.
 * Pressed colours make the drawable stateful: onStateChange tracks the pressed flag, and draw uses
 * a pressed colour only when it is non-transparent.
 */
package ui.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.StateSet
import androidx.annotation.RequiresApi
import common.util.display.DensityUtil

/**
 * Rounded-rectangle drawable with an optional stroke and pressed-state colors.
 */
class RoundRectDrawable(context: Context?, fillColor1: Int) : Drawable() {
    var fillColor = fillColor1
        set(value) {
            if (field != value) {
                field = value
                invalidateSelf()
            }
        }
    var strokeColor = Color.TRANSPARENT
        set(value) {
            if (field != value) {
                field = value
                invalidateSelf()
            }
        }
    var strokeWidth = 1f
    var isCircular = false
    /**
     * Only shown while pressed, so a change redraws only in that state.
     */
    var pressedColor = Color.TRANSPARENT
        set(value) {
            if (field != value) {
                field = value
                if (pressed) invalidateSelf()
            }
        }
    var pressedStrokeColor = Color.TRANSPARENT
        set(value) {
            if (field != value) {
                field = value
                if (pressed) invalidateSelf()
            }
        }

    private val pressedState = intArrayOf(android.R.attr.state_pressed)
    private var pressed = false

    /**
     * Defaults to DensityUtil.dpToPx(context, 2) when a context is given, else 5 pixels; replaced
     * by half the height on each bounds change when isCircular is set.
     */
    var cornerRadius = if (context != null) DensityUtil.dpToPx(
        context,
        2
    ) else 5f
        set(value) {
            if (field != value) {
                field = value
                invalidateSelf()
            }
        }

    /**
     * Shadows Drawable's bounds property, so code below calls getBounds() when it needs the
     * integer Rect; this RectF is filled only in onBoundsChange.
     */
    private val bounds = RectF()
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val padding = Rect()
    private val intrinsicSize = Point()

    init {
        paint.style = Paint.Style.FILL
    }

    fun setIntrinsicSize(width: Int, height: Int) {
        // Indexed-set syntax calls Point.set(width, height); values of zero or below fall back to
        // 35 in the intrinsic size getters.
        intrinsicSize[width] = height
        invalidateSelf()
    }

    fun setPadding(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int) {
        padding[paddingLeft, paddingTop, paddingRight] = paddingBottom
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        paint.color = if (pressed && pressedColor != Color.TRANSPARENT) pressedColor else fillColor
        val stroke =
            if (pressed && pressedStrokeColor != Color.TRANSPARENT) pressedStrokeColor else strokeColor
        // Zero is fully transparent, so nothing is drawn; with only a stroke colour the fill pass
        // still runs with a transparent colour.
        if (paint.color == 0 && stroke == 0) {
            return
        }
        val cornerRadius = cornerRadius
        if (cornerRadius > 1) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint)
        } else {
            canvas.drawRect(getBounds(), paint)
        }
        if (stroke != 0) {
            // The style is restored so the next fill pass fills; the colour needs no restoring
            // because draw sets it first.
            val oldStyle = paint.style
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            paint.color = stroke
            if (cornerRadius > 1) {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint)
            } else {
                canvas.drawRect(getBounds(), paint)
            }
            paint.style = oldStyle
        }
    }

    override fun getIntrinsicHeight(): Int {
        val height = intrinsicSize.y
        // Example: after setIntrinsicSize(0, 48), height is 48 and width falls back to 35.
        return if (height <= 0) 35 else height
    }

    override fun getIntrinsicWidth(): Int {
        val width = intrinsicSize.x
        return if (width <= 0) 35 else width
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {}

    /**
     * Empty implementation.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    override fun getOutline(outline: Outline) {
        val radius = cornerRadius
        if (radius > 1) {
            outline.setRoundRect(
                bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(),
                bounds.bottom.toInt(), radius
            )
        } else {
            outline.setRect(getBounds())
        }
        outline.alpha = 1f
    }

    override fun getPadding(padding: Rect): Boolean {
        val myPadding = this.padding
        return if (myPadding.left == 0 && myPadding.top == 0 && myPadding.right == 0 && myPadding.bottom == 0) {
            super.getPadding(padding)
        } else {
            padding.set(myPadding)
            true
        }
    }

    override fun isStateful(): Boolean {
        // Only pressed colours make state matter; otherwise the superclass answer is used.
        return if (pressedColor != Color.TRANSPARENT || pressedStrokeColor != Color.TRANSPARENT) {
            true
        } else super.isStateful()
    }

    public override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        this.bounds.set(bounds)
        if (isCircular) {
            // Example: bounds 120 by 40 give radius 20, a pill shape. Setting isCircular later has
            // no effect until the next bounds change.
            cornerRadius = this.bounds.height() / 2
        }
    }

    public override fun onStateChange(state: IntArray): Boolean {
        // Without pressed colours the pressed flag is left as it is and no redraw is requested.
        if (pressedColor == Color.TRANSPARENT && pressedStrokeColor == Color.TRANSPARENT) return false
        val oldPressed = pressed
        pressed = StateSet.stateSetMatches(pressedState, state)
        // True goes back through setState to the caller, which then redraws with the new colours.
        return if (oldPressed != pressed) {
            true
        } else super.onStateChange(state)
    }

    companion object Factory {
        @JvmStatic
        fun create(fillColor: Int, radius: Float): RoundRectDrawable {
            val round = RoundRectDrawable(null, fillColor)
            round.cornerRadius = radius
            return round
        }

        @JvmStatic
        fun createWithColor(fillColor: Int): RoundRectDrawable {
            val round = RoundRectDrawable(null, fillColor)
            // The radius is not set here; it comes from the height once bounds are assigned.
            round.isCircular = true
            return round
        }

        @JvmStatic
        fun createWithRadius(radius: Float): RoundRectDrawable {
            // With a transparent fill nothing is drawn until a fill or stroke colour is set.
            return RoundRectDrawable(null, Color.TRANSPARENT).also { it.cornerRadius = radius }
        }
    }
}
