package androidx.appcompat.widget.fontscale

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.lifecycle.Observer

/**
 * Scales a text view with the app's news font level ([FontScaleManager]): while the view is attached, its text size is
 * its base size (the size it was created with, or the one given to [setBaseTextSize]) times the current level's scale.
 */
class FontScaleWidgetManager(
    private val view: TextView,
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) {
    private var baseTextSize: Float = view.textSize

    private val observer = Observer<Float> { scale -> applyScale(scale) }

    fun onAttachedToWindow() {
        FontScaleManager.instance.fontScaleLiveData.observeForever(observer)
    }

    fun onDetachedFromWindow() {
        FontScaleManager.instance.fontScaleLiveData.removeObserver(observer)
    }

    /** The base size in sp, as TextView.setTextSize(float) takes it. */
    fun setBaseTextSize(size: Float) {
        setBaseTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    fun setBaseTextSize(unit: Int, size: Float) {
        baseTextSize = TypedValue.applyDimension(unit, size, view.resources.displayMetrics)
        applyScale(FontScaleManager.instance.fontScaleLiveData.value ?: 1f)
    }

    private fun applyScale(scale: Float) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * scale)
    }
}
