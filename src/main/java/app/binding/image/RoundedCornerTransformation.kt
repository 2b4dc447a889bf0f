/*
 * Glide bitmap transformation that clips an image to a rectangle whose four corner radii are set
 * separately. The radii are given in dp and converted to pixels once, at construction. Glide calls
 * transform to draw the output, and it uses equals, hashCode and updateDiskCacheKey to decide
 * whether a cached result from an equal transformation can be reused.
 */
package app.binding.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader

import app.codec.decode.decodeString

import java.security.MessageDigest

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

class RoundedCornerTransformation(
    context: Context,
    topLeftDp: Float = 0f,
    bottomLeftDp: Float = 0f,
    topRightDp: Float = 0f,
    bottomRightDp: Float = 0f,
) : BitmapTransformation() {

    /**
     * After a fixed prefix, the key concatenates the dp values in top-left, top-right,
     * bottom-left, bottom-right order, so transformations with the same radii produce the same
     * disk cache key.
     */
    private val cacheKey = decodeString(byteArrayOf(), 6) + topLeftDp + topRightDp + bottomLeftDp + bottomRightDp

    /**
     * Conversion happens once here. For example, 3dp at density 1.5 gives 4.5 + 0.5 = 5px.
     */
    private val topLeft = toPx(context, topLeftDp).toFloat()
    private val topRight = toPx(context, topRightDp).toFloat()
    private val bottomLeft = toPx(context, bottomLeftDp).toFloat()
    private val bottomRight = toPx(context, bottomRightDp).toFloat()

    private val cacheKeyBytes = cacheKey.toByteArray(Key.CHARSET)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheKeyBytes)
    }

    /**
     * Equality compares the pixel radii, so two instances with the same corners share cached
     * results.
     */
    override fun equals(other: Any?): Boolean {
        return other is RoundedCornerTransformation &&
                topLeft == other.topLeft &&
                topRight == other.topRight &&
                bottomLeft == other.bottomLeft &&
                bottomRight == other.bottomRight
    }

    override fun hashCode(): Int {
        var hash = cacheKey.hashCode()
        hash += topLeft.toBits()
        hash += topRight.toBits()
        hash += bottomLeft.toBits()
        hash += bottomRight.toBits()
        return hash
    }

    /**
     * The output keeps the source's size and ignores outWidth and outHeight. The shader paints the
     * source through the rounded path, and because the bitmap has alpha, the area outside the
     * corners stays transparent.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setHasAlpha(true)
        val canvas = Canvas(bitmap)
        val paint =
            Paint()
        paint.isAntiAlias = true
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // x/y radius pairs: top-left, top-right, bottom-right, bottom-left
        val radius = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        val path = Path()
        path.addRoundRect(rect, radius, Path.Direction.CW)
        canvas.drawPath(path, paint)
        return bitmap
    }

    /**
     * The result depends only on the arguments, which lets the property initializers above call
     * this during construction. Adding 0.5 before truncating rounds non-negative values to the
     * nearest pixel.
     */
    fun toPx(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }
}
