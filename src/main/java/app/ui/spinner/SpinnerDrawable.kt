/*
 * Draws an animated loading border: a rectangular stroke painted with a sweep gradient whose
 * rotation advances with elapsed time. The outer Drawable handles the frame loop and the bounds.
 * The inner SweepPainter holds the paint, the path and the start time, and it reads the outer
 * constructor values. start only records a start time; frames keep coming because each draw
 * reschedules an invalidate while running, and stop removes the pending one.
 */
package app.ui.spinner

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.CornerPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.SweepGradient
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock

/**
 * 加载动画.
 */
class SpinnerDrawable(var strokeWidth: Float, var rotation: Float, var duration: Long, val colors: IntArray) : Drawable(), Animatable {

    /**
     * Degrees per millisecond, so one full turn takes duration ms; for example, duration 1000
     * gives 0.36.
     */
    private fun computeAngleStep(): Float = 360f / duration

    private val painter: SweepPainter by lazy { SweepPainter() }

    override fun draw(canvas: Canvas) {
        val now = System.currentTimeMillis()
        painter.draw2(canvas)
        val used = System.currentTimeMillis() - now
        // If drawing took 5 ms the next frame is 11 ms away; if it took 20 ms the delay is floored
        // at 1 ms.
        if (isRunning()) {
            // next frame about 16 ms from now, minus the time spent drawing
            scheduleSelf(invalidateRunnable, SystemClock.uptimeMillis() + Math.max(16 - used, 1))
        }
    }

    override fun setAlpha(alpha: Int) {
        // nothing to do
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun isRunning(): Boolean = painter.isRunning()

    public override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        painter.setBounds(bounds)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // nothing to do
    }

    override fun start() {
        if (!isRunning()) {
            painter.start()
        }
    }

    override fun stop() {
        if (isRunning()) {
            painter.stop()
        }
        unscheduleSelf(invalidateRunnable)
    }

    private val invalidateRunnable = Runnable { invalidateSelf() }

    inner class SweepPainter : Animatable {
        private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val bounds = Rect()
        private var path: Path? = null
        private var startTime: Long = 0
        /**
         * Placeholder until setBounds replaces it with computeAngleStep().
         */
        private var speed = 2f

        private fun applyRotation(sweepAngle: Float) {
            val shader = paint.shader ?: return
            val matrix = Matrix()

            shader.getLocalMatrix(matrix)
            matrix.setRotate(sweepAngle, bounds.centerX().toFloat(), bounds.centerY().toFloat())

            shader.setLocalMatrix(matrix)
        }

        private val elapsedTime: Long
            get() = SystemClock.uptimeMillis() - startTime

        fun setBounds(rect: Rect) {
            bounds.set(rect)
            path = Path()
            // A stroke is centred on its path, so insetting by half the stroke width keeps the
            // whole stroke inside the bounds.
            val inset = (strokeWidth / 2f).toInt()
            bounds.inset(inset, inset)
            val mPath = path ?: return
            mPath.moveTo(bounds.left.toFloat(), bounds.top.toFloat())
            mPath.lineTo(bounds.right.toFloat(), bounds.top.toFloat())
            mPath.lineTo(bounds.right.toFloat(), bounds.bottom.toFloat())
            mPath.lineTo(bounds.left.toFloat(), bounds.bottom.toFloat())
            mPath.close()

            val shader = SweepGradient(
                bounds.centerX().toFloat(), bounds.centerY().toFloat(), colors, null
            )
            paint.shader = shader

            // The rotation value is used as the corner radius that rounds the rectangle's corners.
            val effect = CornerPathEffect(rotation)
            paint.pathEffect = effect

            // configure the paint
            paint.style = Paint.Style.STROKE

            // set stroke width
            paint.strokeWidth = strokeWidth

            speed = computeAngleStep()
        }

        /**
         * A start time of zero means stopped, and stop resets it to zero.
         */
        override fun isRunning(): Boolean = startTime > 0

        fun draw2(canvas: Canvas) {
            // Draws nothing until setBounds has built the path.
            val mPath = path ?: return
            canvas.save()
            applyRotation(sweepAngle)
            canvas.drawPath(mPath, paint)
            canvas.restore()
        }

        /**
         * Elapsed time wraps at duration, so the angle stays within 0 to 360; for example,
         * duration 1000 and elapsed 2500 give 500 * 0.36 = 180 degrees.
         */
        val sweepAngle: Float
            get() = (elapsedTime % duration).toFloat() * speed

        override fun start() {
            startTime = SystemClock.uptimeMillis()
        }

        override fun stop() {
            startTime = 0
        }
    }
}
