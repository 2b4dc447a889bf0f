package com.galnetor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.keyboard.WindowStyler as StatusBarHelper

class MeasuredView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Use @JvmField to expose as simple field instead of getter/setter
    @JvmField
    val viewCache = mutableMapOf<Int, View?>()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = StatusBarHelper.getStatusBarHeight(context)
        setMeasuredDimension(width, height)
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }
}
