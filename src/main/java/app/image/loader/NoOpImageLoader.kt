/*
 * Implements ImageLoader2 so that every method ignores its arguments and returns false. Nothing is
 * fetched, no view is changed and no callback is invoked. ImageLoader.getPackageName hands out a
 * new instance of it on each call.
 */
package app.image.loader

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import app.codec.decode.decodeString
import app.bundle.Callback2
import app.bundle.TypedEntry

class NoOpImageLoader : ImageLoader2 {
    companion object {
        /**
         * JvmField exposes tag to Java as a static field without a getter.
         */
        @JvmField
        val tag: String = decodeString(byteArrayOf(), 115)
    }

    /**
     * The callback is never invoked here or in any method below, so a caller waiting on it gets no
     * result.
     */
    override fun preloadBitmap(
        context: Context,
        url: Any,
        maxWidth: Int,
        maxHeight: Int,
        callback: Callback2<TypedEntry<Bitmap>>
    ): Boolean {
        return false
    }

    override fun loadBitmap(
        context: Context,
        imageUrl: Any,
        width: Int,
        height: Int,
        callback: Callback2<TypedEntry<Bitmap>>
    ): Boolean {
        return false
    }

    /**
     * The view is left as it is, and the failure placeholder id is not applied.
     */
    override fun loadInto(
        imageView: ImageView,
        imageUrl: Any,
        width: Int,
        height: Int,
        failurePlaceholderResId: Int,
        drawableCrossFadeEnabled: Int
    ): Boolean {
        return false
    }

    override fun loadIntoWithPlaceholder(
        imageView: ImageView,
        imageUrl: Any,
        width: Int,
        height: Int,
        failurePlaceholderResId: Int,
        drawableCrossFadeEnabled: Int
    ): Boolean {
        return false
    }

    override fun loadIntoWithOptions(
        imageView: ImageView,
        imageUrl: Any,
        width: Int,
        height: Int,
        imageSize: Int,
        failurePlaceholderResId: Int,
        drawableCrossFadeEnabled: Int
    ): Boolean {
        return false
    }

    /**
     * The placeholder id is ignored, so nothing is shown while a caller waits.
     */
    override fun loadBitmapWithPlaceholder(
        context: Context,
        imageUrl: Any,
        width: Int,
        height: Int,
        placeholderResId: Int,
        callback: Callback2<TypedEntry<Bitmap>>
    ): Boolean {
        return false
    }
}
