/*
 * Measures views outside a layout pass and converts between pixels and density-based units, using
 * the system-wide display metrics rather than any Context's resources.
 */
package app.utils

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

internal object ViewSizes {
    /**
     * 获取View测量信息
     *
     * @return 0：width;1:height
     */
    fun measureView(view: View): IntArray {
        // Without layout params, the view is measured as MATCH_PARENT wide and WRAP_CONTENT high.
        var lp = view.layoutParams
        if (lp == null) {
            lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // With a parent spec of 0 (unspecified), a fixed lp.width becomes an exact spec, and
        // MATCH_PARENT or WRAP_CONTENT becomes an unspecified one.
        val width = ViewGroup.getChildMeasureSpec(0, 0, lp.width)
        val height = lp.height
        // Only a positive height is exact; 0, MATCH_PARENT and WRAP_CONTENT are all measured as
        // unspecified.
        val heightSpec = if (height > 0) {
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        } else {
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        }
        view.measure(width, heightSpec)
        return intArrayOf(view.measuredWidth, view.measuredHeight)
    }

    /**
     * Each of these runs a full measure pass, while measureView returns both sizes from one pass.
     */
    fun getMeasuredWidth(view: View): Int = measureView(view)[0]
    fun getMeasuredHeight(view: View): Int = measureView(view)[1]

    fun dpToPx(dp: Float): Int {
        // Adding 0.5 before truncating rounds non-negative results to the nearest integer: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28px.
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    fun pxToDp(px: Float): Int {
        return (px / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    fun spToPx(sp: Float): Int {
        return (sp * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
    }

    fun pxToSp(px: Float): Int {
        return (px / Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
    }

    /**
     * Units not handled below return 0f; for PT, 9pt at xdpi 320 gives 9 * 320 / 72 = 40px.
     */
    fun convertUnit(value: Float, unit: Int): Float {
        val metrics = Resources.getSystem().displayMetrics
        if (unit == TypedValue.COMPLEX_UNIT_PX) return value
        return when (unit) {
            TypedValue.COMPLEX_UNIT_DIP -> value * metrics.density

            TypedValue.COMPLEX_UNIT_SP -> value * metrics.scaledDensity

            TypedValue.COMPLEX_UNIT_PT -> value * metrics.xdpi * (1.0f / 72)

            TypedValue.COMPLEX_UNIT_IN -> value * metrics.xdpi

            TypedValue.COMPLEX_UNIT_MM -> value * metrics.xdpi * (1.0f / 25.4f)

            else -> 0f
        }
    }
}
