/*
 * Converts between pixels and density-dependent units using the system display metrics, and
 * measures views outside a layout pass. measureView produces both sizes, so each call to
 * getViewWidth or getViewHeight runs a full measure of the view.
 */
package app.keyboard

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

object DimensionUtils {

    fun measureView(view: View): IntArray {
        // A view with no layout params, such as one not yet added to a parent, is measured as if
        // it were match-parent wide and wrap-content tall.
        val params = view.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )

        // With a parent spec of 0, a non-negative width gives EXACTLY that width, while
        // MATCH_PARENT and WRAP_CONTENT both give UNSPECIFIED; e.g. width 120 measures at exactly
        // 120.
        val widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width)
        // Only a positive fixed height is enforced; zero, MATCH_PARENT and WRAP_CONTENT let the
        // view report whatever height its content needs.
        val heightSpec = if (params.height > 0) {
            View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
        } else {
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        }

        view.measure(widthSpec, heightSpec)
        // Index 0 holds the width and index 1 the height, which is what getViewWidth and
        // getViewHeight rely on.
        return intArrayOf(view.measuredWidth, view.measuredHeight)
    }

    /**
     * Converts the given value in the input [unit] to its corresponding pixel value.
     *
     * @param value The unit value
     * @param unit  The unit to convert from, one of the `TypedValue.COMPLEX_UNIT_*` constants.
     * @return The converted value in pixels, or 0 if the `unit` is unknown
     */
    fun convertUnit(value: Float, unit: Int): Float {
        // System-wide metrics are used, so per-context configuration overrides do not affect the
        // result.
        val metrics = Resources.getSystem().displayMetrics
        return when (unit) {
            TypedValue.COMPLEX_UNIT_PX -> value
            TypedValue.COMPLEX_UNIT_DIP -> value * metrics.density
            TypedValue.COMPLEX_UNIT_SP -> value * metrics.scaledDensity
            TypedValue.COMPLEX_UNIT_IN -> value * metrics.xdpi
            // A millimetre is 1/25.4 inch; e.g. 10 mm at xdpi 254 gives 10 * 254 / 25.4 = 100 px.
            TypedValue.COMPLEX_UNIT_MM -> value * metrics.xdpi * (1.0f / 25.4f)
            // A point is 1/72 inch; e.g. 36 pt at xdpi 144 gives 72 px.
            TypedValue.COMPLEX_UNIT_PT -> value * metrics.xdpi * (1.0f / 72)
            else -> 0.0f
        }
    }

    fun dpToPx(dp: Float): Int {
        // Adding 0.5 before truncating rounds positive results to the nearest integer; e.g. 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    fun getViewHeight(view: View): Int {
        return measureView(view)[1]
    }

    fun getViewWidth(view: View): Int {
        return measureView(view)[0]
    }

    fun pxToDp(px: Float): Int {
        return (px / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    fun pxToSp(px: Float): Int {
        return (px / Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
    }

    fun spToPx(sp: Float): Int {
        return (sp * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
    }

}
