package widget.text.style

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** Tints a text view: its text and its compound drawables take [color]. */
object TextViewTint {
    @JvmStatic
    fun tint(view: TextView, color: Int) {
        view.setTextColor(color)
        TextViewCompat.setCompoundDrawableTintList(view, ColorStateList.valueOf(color))
    }
}
