/*
 * Wraps an inflated back-button layout in a FrameLayout. Icon taps are forwarded to the
 * replaceable onBackClick lambda, and setters change the icon image and its tint.
 */
package com.cynovia

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.ui.widget.databinding.BackButtonBinding
import com.sirenroomps.player.R

/**
 * 返回按钮组件
 */
class BackButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Passing true for attachToParent makes the inflated layout a child of this view as soon as
     * the view is constructed.
     */
    private val binding: BackButtonBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.epj,
        this,
        true
    )

    /** 点击事件回调 */
    var onBackClick: () -> Unit = {}

    init {
        // The listener calls whatever onBackClick holds at click time, so assigning it after
        // construction still works. Until it is assigned, a tap does nothing.
        binding.backIcon.setOnClickListener { onBackClick() }
    }

    /**
     * 设置返回图标
     * @param resId 图标资源ID
     */
    fun setBackIcon(resId: Int) {
        binding.backIcon.setImageResource(resId)
    }

    /**
     * 设置图标颜色滤镜
     * @param color 颜色值
     */
    fun setBackIconColor(color: Int) {
        binding.backIcon.setColorFilter(color)
    }
}
