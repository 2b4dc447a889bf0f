/*
 * Forwards every ImageLoader call to one replaceable loader kept by the LazyValue it extends, so
 * the rest of the app can depend on one shared object while the working implementation is put in
 * place later. getInstance hands out a single process-wide instance, built on first access by
 * Kotlin's lazy delegate. Each override fetches getOrCreate() at call time rather than caching it,
 * so a loader set through the loader property applies to the next call. create() supplies a
 * NullImageLoader for whenever LazyValue builds the value itself, which makes such calls warn and
 * return false.
 */
package ads.core.image

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import app.codec.decode.decodeString
import app.network.response.Response2
import app.bundle.Callback2 as ResultCallback
import app.util.lazy.LazyValue

/**
 * @Description : ImageLoader提供类
 */
class PreloadImageLoader : LazyValue<ImageLoader>(), ImageLoader {

    companion object {
        @JvmField
        val TAG = decodeString(
            byteArrayOf(),
            55
        )

        /**
         * Renames the JVM getter of this delegated property so it cannot collide with the public
         * getInstance() method below.
         */
        @get:JvmName("lazyInstance")
        private val instance: PreloadImageLoader by lazy {
            PreloadImageLoader()
        }

        @JvmStatic
        fun getInstance(): PreloadImageLoader {
            return instance
        }
    }

    /**
     * A new NullImageLoader is built per call; it holds no state, so extra copies cost nothing and
     * behave identically.
     */
    override fun create(): ImageLoader {
        return NullImageLoader()
    }

    /** The loader every call goes to; setting it puts the given one in place (the start sets it). */
    var loader: ImageLoader
        get() = getOrCreate()
        set(value) = register(value)

    override fun loadGif(
        context: Context,
        model: Any,
        width: Int,
        height: Int,
        placeholder: Int,
        callback: ResultCallback<Response2<Bitmap>>
    ): Boolean {
        return getOrCreate().loadGif(context, model, width, height, placeholder, callback)
    }

    override fun loadIntoView(
        view: ImageView,
        model: Any,
        width: Int,
        height: Int,
        placeholder: Int,
        error: Int
    ): Boolean {
        return getOrCreate().loadIntoView(view, model, width, height, placeholder, error)
    }

    fun loadImageWithSizeAuto(
        view: ImageView,
        model: Any,
        width: Int = 0,
        height: Int = 0,
        placeholder: Int = 0
    ): Boolean {
        // the loader behind takes the placeholder and error resources first, then the size
        return loadIntoView(view, model, placeholder, placeholder, width, height)
    }

    fun loadImageViewWithSizeAuto(
        view: ImageView,
        model: Any,
        width: Int = 0,
        height: Int = 0,
        placeholder: Int = 0
    ): Boolean {
        return loadIntoImageView(view, model, placeholder, placeholder, width, height)
    }

    fun loadImageWithSizes(
        view: ImageView,
        model: Any,
        width: Int = 0,
        height: Int = 0,
        placeholder: Int = 0,
        error: Int = 0
    ): Boolean {
        // the loader behind takes a mode (unused), the placeholder and error resources, then the size
        return loadWithPlaceholder(view, model, 0, placeholder, error, width, height)
    }

    override fun loadBitmap(
        context: Context,
        model: Any,
        width: Int,
        height: Int,
        callback: ResultCallback<Response2<Bitmap>>
    ): Boolean {
        return getOrCreate().loadBitmap(context, model, width, height, callback)
    }

    override fun loadIntoImageView(
        view: ImageView,
        model: Any,
        width: Int,
        height: Int,
        placeholder: Int,
        error: Int
    ): Boolean {
        return getOrCreate().loadIntoImageView(view, model, width, height, placeholder, error)
    }

    override fun loadWithPlaceholder(
        view: ImageView,
        model: Any,
        width: Int,
        height: Int,
        placeholder: Int,
        error: Int,
        fallback: Int
    ): Boolean {
        return getOrCreate().loadWithPlaceholder(
            view,
            model,
            width,
            height,
            placeholder,
            error,
            fallback
        )
    }

    override fun loadAnimated(
        context: Context,
        model: Any,
        width: Int,
        height: Int,
        callback: ResultCallback<Response2<Bitmap>>
    ): Boolean {
        // As in the other overrides, the Boolean comes straight from the current loader, so a
        // false result may simply mean the NullImageLoader default was still in place.
        return getOrCreate().loadAnimated(context, model, width, height, callback)
    }
}
