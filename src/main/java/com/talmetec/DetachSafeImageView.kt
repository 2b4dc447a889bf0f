/*
 * An image view that drops its drawable while detached and puts it back on reattach, skipping a
 * bitmap that has become null or recycled. savedDrawable is the state shared between the detach
 * and attach callbacks. An exception thrown while drawing is logged, and the image is cleared
 * rather than the exception propagating.
 */
package com.talmetec

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.logging.Logger2
import com.jra.crypto.NativeStringDecryptor

/**
 * 脱离窗口时暂存并清空 Drawable，重新附加到窗口时恢复显示；
 * onDraw 中捕获异常并清空 Drawable。
 */
class DetachSafeImageView : AppCompatImageView {

    /** 暂存的 Drawable 引用，用于在 onAttachedToWindow 中恢复显示 */
    private var savedDrawable: Drawable? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     * 重新附加到窗口时，如果之前有保存的 Drawable，先校验是否有效再恢复显示
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This is null when nothing was saved or when the view was detached without an image;
        // after a restore the reference is kept until the next detach replaces it.
        val drawable = savedDrawable ?: return
        // BitmapDrawable 的 Bitmap 为空或已被回收时不恢复
        val invalid = drawable is BitmapDrawable && (drawable.bitmap == null || drawable.bitmap.isRecycled)
        if (!invalid) setImageDrawable(drawable)
    }

    /**
     * 从窗口分离时，暂存当前 Drawable 并将其置空
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The drawable is saved first because setImageDrawable(null) drops the view's own
        // reference.
        savedDrawable = drawable
        setImageDrawable(null)
    }

    /**
     * 绘制时捕获异常，记录后清空 Drawable
     */
    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (e: Exception) {
            Logger2.logThrowable(e, NativeStringDecryptor.decryptToString(byteArrayOf(), 46))
            // Clearing the drawable means later draws skip the drawable that threw; only Exception
            // subclasses are caught, so Errors still propagate.
            setImageDrawable(null)
        }
    }
}
