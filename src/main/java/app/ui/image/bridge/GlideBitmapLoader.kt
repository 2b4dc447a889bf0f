/*
 * Adapts the ad SDK's image loader interface to the app's ImageLoader singleton. Each method
 * passes its arguments to a matching manager call and returns that call's Boolean. The three
 * callback-based methods get a TypedEntry from the manager, rebuild it as a Response2 with the
 * same kind, label and payload, and pass that to the caller's callback.
 */
package app.ui.image.bridge

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import app.network.response.Response2
import app.bundle.Callback2 as ResultCallback
import ads.core.image.ImageLoader
import app.bundle.TypedEntry
import app.image.loader.ImageLoader as ImageLoadManager

class GlideBitmapLoader : ImageLoader {

    override fun loadBitmap(
        context: Context,
        options: Any,
        targetWidth: Int,
        targetHeight: Int,
        onResult: ResultCallback<Response2<Bitmap>>
    ): Boolean {
        // The bitmap comes back through the lambda, not the return value. The Boolean is passed
        // straight through from preloadBitmap.
        return ImageLoadManager.getInstance().preloadBitmap(
            context,
            options,
            targetWidth,
            targetHeight
        ) { notifyWithResult(onResult, it) }
    }

    /**
     * Copies kind, label and payload one to one into a new Response2. notifyWithBitmap and
     * notifyWithCallback make the same copy.
     */
    private fun notifyWithResult(
        onResult: ResultCallback<Response2<Bitmap>>,
        metrics: TypedEntry<Bitmap>
    ) {
        onResult.accept(
            Response2(
                metrics.kind,
                metrics.label,
                metrics.payload
            )
        )
    }

    override fun loadIntoView(
        view: ImageView,
        source: Any,
        placeholder: Int,
        error: Int,
        targetWidth: Int,
        targetHeight: Int
    ): Boolean {
        // loadIntoView and loadIntoImageView take the same arguments but go to different manager
        // calls, loadInto and loadIntoWithPlaceholder.
        return ImageLoadManager.getInstance().loadInto(
            view,
            source,
            placeholder,
            error,
            targetWidth,
            targetHeight
        )
    }

    override fun loadIntoImageView(
        view: ImageView,
        source: Any,
        placeholder: Int,
        error: Int,
        targetWidth: Int,
        targetHeight: Int
    ): Boolean {
        return ImageLoadManager.getInstance().loadIntoWithPlaceholder(
            view,
            source,
            placeholder,
            error,
            targetWidth,
            targetHeight
        )
    }

    /**
     * Goes to loadFull with the same placeholder, error and size arguments as the two methods
     * above.
     */
    override fun loadWithPlaceholder(
        view: ImageView,
        source: Any,
        mode: Int,
        placeholder: Int,
        error: Int,
        targetWidth: Int,
        targetHeight: Int
    ): Boolean {
        // mode is not passed on to the manager
        return ImageLoadManager.getInstance().loadFull(
            view,
            source,
            placeholder,
            error,
            targetWidth,
            targetHeight
        )
    }

    override fun loadGif(
        context: Context,
        source: Any,
        targetWidth: Int,
        targetHeight: Int,
        placeholder: Int,
        callback: ResultCallback<Response2<Bitmap>>
    ): Boolean {
        // Goes to loadBitmapWithPlaceholder. Of the three callback-based methods, this is the only
        // one that also passes a placeholder resource.
        return ImageLoadManager.getInstance().loadBitmapWithPlaceholder(
            context,
            source,
            targetWidth,
            targetHeight,
            placeholder
        ) { notifyWithBitmap(callback, it) }
    }

    override fun loadAnimated(
        context: Context,
        source: Any,
        targetWidth: Int,
        targetHeight: Int,
        onResult: ResultCallback<Response2<Bitmap>>
    ): Boolean {
        // Goes to the manager's plain loadBitmap without a placeholder and reports through
        // notifyWithCallback.
        return ImageLoadManager.getInstance().loadBitmap(
            context,
            source,
            targetWidth,
            targetHeight
        ) { notifyWithCallback(onResult, it) }
    }

    private fun notifyWithBitmap(
        onResult: ResultCallback<Response2<Bitmap>>,
        metrics: TypedEntry<Bitmap>
    ) {
        onResult.accept(
            Response2(
                metrics.kind,
                metrics.label,
                metrics.payload))
    }

    private fun notifyWithCallback(
        onResult: ResultCallback<Response2<Bitmap>>,
        entry: TypedEntry<Bitmap>
    ) {
        onResult.accept(
            Response2(
                entry.kind,
                entry.label,
                entry.payload)
        )
    }
}
