/*
 * Provides one shared image loader that the companion builds lazily, setting a GlideImageLoader as
 * its model. Each interface method passes its arguments unchanged to networkType and returns that
 * Boolean result. The helpers loadImage, loadFull and loadWithOptions fill in zero defaults,
 * rearrange their arguments and call the forwarding methods, so they follow the same path.
 */
package app.image.loader

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import app.bundle.Callback2
import app.bundle.TypedEntry
import ad.util.lazy.SynchronizedLazy
import app.image.glide.GlideImageLoader
import com.jra.crypto.NativeStringDecryptor
import kotlin.jvm.JvmStatic

class ImageLoader : SynchronizedLazy<ImageLoader2>(), ImageLoader2 {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so the first access from any thread builds the
         * instance once, and model is set inside apply before any caller can see the object.
         */
        private val instanceLazy = lazy { ImageLoader().apply { model = GlideImageLoader() } }

        /**
         * Renaming the JVM getter to instanceValue keeps it from clashing with the getInstance
         * function below, which would otherwise have the same JVM signature.
         */
        @get:JvmName("instanceValue") val instance: ImageLoader
            get() = instanceLazy.value

        /**
         * JvmField exposes tag to Java as a plain static field rather than through a getter.
         */
        @JvmField
        val tag: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 95)

        /**
         * JvmStatic lets Java call ImageLoader.getInstance() directly, and it returns the same
         * lazily built object as instance.
         */
        @JvmStatic
        fun getInstance(): ImageLoader {
            return instance
        }
    }

    /**
     * Returns a new NoOpImageLoader on every call, whose methods all return false.
     */
    override fun getPackageName(): ImageLoader2 {
        return NoOpImageLoader()
    }

    // Uses thumbSize for both width and height.
    fun loadImage(
        imageView: ImageView,
        imageUrl: Any,
        thumbSize: Int = 0,
        fullSize: Int = 0,
        failImage: Int = 0
    ): Boolean {
        // fullSize lands in failurePlaceholderResId and failImage in drawableCrossFadeEnabled, so
        // loadImage(v, url, 64, 1, 2) calls loadInto(v, url, 64, 64, 1, 2).
        return loadInto(imageView, imageUrl, thumbSize, thumbSize, fullSize, failImage)
    }

    override fun preloadBitmap(
        context: Context,
        url: Any,
        maxWidth: Int,
        maxHeight: Int,
        callback: Callback2<TypedEntry<Bitmap>>
    ): Boolean {
        return networkType.preloadBitmap(context, url, maxWidth, maxHeight, callback)
    }

    override fun loadBitmap(
        context: Context,
        imageUrl: Any,
        width: Int,
        height: Int,
        callback: Callback2<TypedEntry<Bitmap>>
    ): Boolean {
        return networkType.loadBitmap(context, imageUrl, width, height, callback)
    }

    override fun loadInto(
        imageView: ImageView,
        imageUrl: Any,
        width: Int,
        height: Int,
        failurePlaceholderResId: Int,
        drawableCrossFadeEnabled: Int
    ): Boolean {
        return networkType.loadInto(imageView, imageUrl, width, height, failurePlaceholderResId, drawableCrossFadeEnabled)
    }

    fun loadFull(
        imageView: ImageView,
        imageUrl: Any,
        width: Int = 0,
        height: Int = 0,
        placeholderResId: Int = 0,
        errorResId: Int = 0
    ): Boolean {
        // height is passed twice, filling both height and imageSize, so loadFull(v, url, 100, 50,
        // 7, 8) becomes loadIntoWithOptions(v, url, 100, 50, 50, 7, 8).
        return loadIntoWithOptions(imageView, imageUrl, width, height, height, placeholderResId, errorResId)
    }

    override fun loadIntoWithPlaceholder(
        imageView: ImageView,
        imageUrl: Any,
        width: Int,
        height: Int,
        failurePlaceholderResId: Int,
        drawableCrossFadeEnabled: Int
    ): Boolean {
        return networkType.loadIntoWithPlaceholder(
            imageView,
            imageUrl,
            width,
            height,
            failurePlaceholderResId,
            drawableCrossFadeEnabled
        )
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
        return networkType.loadIntoWithOptions(imageView, imageUrl, width, height, imageSize, failurePlaceholderResId, drawableCrossFadeEnabled)
    }

    override fun loadBitmapWithPlaceholder(
        context: Context,
        imageUrl: Any,
        width: Int,
        height: Int,
        placeholderResId: Int,
        callback: Callback2<TypedEntry<Bitmap>>
    ): Boolean {
        return networkType.loadBitmapWithPlaceholder(context, imageUrl, width, height, placeholderResId, callback)
    }

    fun loadWithOptions(
        imageView: ImageView,
        imageUrl: Any,
        width: Int = 0,
        height: Int = 0,
        placeholderResId: Int = 0
    ): Boolean {
        // width fills both width and height, and height and placeholderResId take the last two
        // slots, so loadWithOptions(v, url, 80, 3, 4) calls loadIntoWithPlaceholder(v, url, 80,
        // 80, 3, 4).
        return loadIntoWithPlaceholder(imageView, imageUrl, width, width, height, placeholderResId)
    }
}
