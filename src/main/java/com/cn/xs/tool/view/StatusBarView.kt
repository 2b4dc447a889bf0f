/*
 * A placeholder view whose height follows the top system window inset. The first insets with a
 * non-zero top are stored in systemInsets and trigger a relayout, and onMeasure reports the
 * parent's width with that inset as the height.
 */
package com.cn.xs.tool.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets

//@description：一个占位的view，用于在需要 systemui 的页面设置高度？
class StatusBarView  @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * 获取系统 insets
     *
     * @return 系统 insets
     */
    val systemInsets = Rect()

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // 如果系统 insets 高度大于 0，则不进行处理
        if (systemInsets.top > 0) {
            return insets
        }
        // The insets are recorded but returned unchanged, so views after this one still receive
        // them.
        systemInsets.left = insets.systemWindowInsetLeft
        systemInsets.top = insets.systemWindowInsetTop
        systemInsets.right = insets.systemWindowInsetRight
        systemInsets.bottom = insets.systemWindowInsetBottom
        // 判断 StatusBarView 测量的高度是否等于系统 insets 的高度，如果不相等则重新进行测量布局
        if (systemInsets.top != measuredHeight) requestLayout()
        return insets
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specModeWidth = MeasureSpec.getMode(widthMeasureSpec)
        val specWidth = MeasureSpec.getSize(widthMeasureSpec)

        val specModeHeight = MeasureSpec.getMode(widthMeasureSpec)
        val specHeight = MeasureSpec.getSize(widthMeasureSpec)

        // The height ignores the parent's constraints. For a 72 px status bar the view measures
        // the given width by 72, and it has height 0 until insets arrive.
        setMeasuredDimension(specWidth, systemInsets.top)
    }

}
