/*
 * Turns the current theme's themeColor attribute into a color value, falling back to a default
 * color resource. When the attribute does not resolve, resolveThemeResourceId returns 0 from the
 * untouched TypedValue, and that 0 triggers the fallback.
 */
package app.keyboard

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.sirenroomps.player.R
import kotlin.jvm.JvmStatic

object ThemeColors {

    @JvmStatic
    fun getDefaultThemeColorRes(context: Context): Int {
        val themeColor = resolveThemeResourceId(context, R.attr.themeColor)
        return if (themeColor != 0) themeColor else R.color.themeColorDefault
    }

    @JvmStatic
    fun getThemeColor(context: Context): Int {
        return ContextCompat.getColor(context, getDefaultThemeColorRes(context))
    }

    @JvmStatic
    fun resolveThemeResourceId(context: Context, resourceId: Int): Int {
        val value = TypedValue()
        // The true argument follows references, so the resource id of the final target is
        // reported.
        context.theme.resolveAttribute(resourceId, value, true)
        return value.resourceId
    }
}
