/*
 * A text view that passes window attach and detach events and base text size changes to a
 * FontScaleWidgetManager, and shows bold text while selected.
 */
package app.ui.fontscale.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.fontscale.FontScaleWidgetManager

class FontScaleTextView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val widgetManager = FontScaleWidgetManager(
        this,
        context,
        attrs,
        defStyleAttr
    )

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The manager is skipped in edit mode, so layout editor previews do not run its attach or
        // detach work.
        if (!isInEditMode) {
            widgetManager.onAttachedToWindow()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!isInEditMode) {
            widgetManager.onDetachedFromWindow()
        }
    }

    fun setBaseTextSize(size: Float) {
        widgetManager.setBaseTextSize(size)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        // Selecting adds bold to the current typeface. Deselecting rebuilds it with NORMAL style,
        // which removes italic as well as bold.
        if (selected) {
            setTypeface(typeface, Typeface.BOLD)
        } else {
            setTypeface(Typeface.create(typeface, Typeface.NORMAL))
        }
    }


    fun setBaseTextSize(unit: Int, size: Float) {
        widgetManager.setBaseTextSize(unit, size)
    }
}
