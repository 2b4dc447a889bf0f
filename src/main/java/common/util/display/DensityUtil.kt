package common.util.display

import android.content.Context

/**
 * Converts dp values to pixels with the context's display density.
 */
object DensityUtil {
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Float = dp * context.resources.displayMetrics.density

    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = (dpToPx(context, dp) + 0.5f).toInt()

    @JvmStatic
    fun dp(context: Context, dp: Int): Int = dp2px(context, dp)
}
