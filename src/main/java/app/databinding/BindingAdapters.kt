package app.databinding

import android.widget.TextView

/** Binding helpers the consent dialogs call. */
object BindingAdapters {
    @JvmStatic
    fun setTextColor(view: TextView, color: Int) {
        view.setTextColor(color)
    }
}
