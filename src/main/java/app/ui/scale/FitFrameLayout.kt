/*
 * Sizes a single child either as an ordinary frame or, in fit mode, by scaling a child of fixed
 * content size to fill the available width. setContent supplies the child, its natural size and
 * the mode, and onMeasure and onLayout both check isFitActive to choose the same branch. In fit
 * mode, measureChild computes the scale and the view's height, and onLayout later reads that
 * stored scale to place and scale the child. Outside fit mode, an optional maximum size caps the
 * incoming measure specs before normal frame measuring.
 */
package app.ui.scale

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import com.jra.crypto.NativeStringDecryptor

    class FitFrameLayout : FrameLayout {
        companion object {
            @JvmField
            val lookupKey: String = NativeStringDecryptor.decrypt(byteArrayOf(), 129)
        }

        private var mode: Int = 0
        private var contentWidth: Int = 0
        private var contentHeight: Int = 0
        /**
         * When set, each positive dimension replaces the incoming spec for that axis with an
         * AT_MOST spec of that size, while a zero or negative dimension leaves the spec unchanged.
         */
        private var maxSize: Size? = null
        /**
         * Written by measureChild and applied in onLayout, so a layout pass uses the value from
         * the latest fit-mode measure.
         */
        private var scale: Float = 1f
        constructor(context: Context) : this(context, null)

        constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
        )

        public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            if (isFitActive()) {
                measureChild(widthMeasureSpec, heightMeasureSpec)
            } else {
                val baseW = when {
                    maxSize != null && maxSize!!.width > 0 ->
                        MeasureSpec.makeMeasureSpec(maxSize!!.width, MeasureSpec.AT_MOST)
                    else -> widthMeasureSpec
                }
                val baseH = when {
                    maxSize != null && maxSize!!.height > 0 ->
                        MeasureSpec.makeMeasureSpec(maxSize!!.height, MeasureSpec.AT_MOST)
                    else -> heightMeasureSpec
                }
                super.onMeasure(baseW, baseH)
            }
        }

        public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            if (isFitActive()) {
                val parentW = right - left
                val parentH = bottom - top
                val paddedW = parentW - (paddingStart + paddingEnd)
                val paddedH = parentH - (paddingTop + paddingBottom)
                // Center the unscaled child; the scale is applied around its center.
                val extraWidth = (contentWidth - paddedW) / 2
                val extraHeight = (contentHeight - paddedH) / 2
                // Negative extra values move the edges inward: with width 1080, no padding and
                // content width 540, extraWidth is -270, giving l=270 and r=810, a box of exactly
                // 540 that scale 2 then widens to fill the view.
                val l = paddingStart - extraWidth
                val t = paddingTop - extraHeight
                val r = parentW - paddingEnd + extraWidth
                val b = parentH - paddingBottom + extraHeight
                // Only the first child is placed in fit mode, and without a child the pass ends
                // here.
                val child = getChildAt(0) ?: return
                child.scaleX = scale
                child.scaleY = scale
                child.layout(l, t, r, b)
            } else {
                super.onLayout(changed, left, top, right, bottom)
            }
        }

        private fun isFitActive(): Boolean {
            // Mode 4 scales the content to the available width.
            return mode == 4 && contentWidth > 0 && contentHeight > 0
        }

        private fun measureChild(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val child = getChildAt(0) ?: return
            val viewW = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
            val paddedW = viewW - (paddingStart + paddingEnd)
            // Example: width 1080, no padding and content 540 by 300 give scale 2.0 and a measured
            // height of 600 plus vertical padding. Converting the scaled height to Int drops any
            // fraction.
            scale = paddedW / contentWidth.toFloat()
            val scaledHeight: Int = (contentHeight * scale).toInt()
            val totalH = scaledHeight + paddingTop + paddingBottom
            setMeasuredDimension(viewW, totalH)
            // The child keeps its own size and is scaled when laid out.
            val widthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY)
            val heightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY)
            child.measure(widthSpec, heightSpec)
        }

        /**
         * Resets the scale to 1 until the next measure. The view is added alongside any earlier
         * children, and only child 0 is fitted.
         */
        fun setContent(view: View, width: Int, height: Int, mode: Int) {
            contentWidth = width
            contentHeight = height
            this.mode = mode
            scale = 1f
            addView(view)
        }

        /**
         * Requests layout so the new cap applies on the next measure, though fit mode ignores it.
         */
        fun setMaxSize(size: Size) {
            maxSize = size
            requestLayout()
        }
    }
