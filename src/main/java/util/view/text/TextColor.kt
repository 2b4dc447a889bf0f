package util.view.text

import android.widget.TextView

/** Gives [view] the text colour [color]. */
fun applyTextColor(view: TextView, color: Int) {
    view.setTextColor(color)
}
