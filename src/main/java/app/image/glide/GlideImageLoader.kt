/*
 * Adapts Glide to the ImageLoader2 interface, loading any path Glide accepts either straight into
 * an ImageView or as a Bitmap handed to a callback. The public methods differ only in the options
 * lambda they pass to one of two private helpers, which set a size override, placeholder and error
 * images, and a crop. Each helper builds the request, lets the lambda configure it, and only then
 * calls into(), because into() starts the load. Every public method returns true as soon as the
 * load is queued, before any image arrives.
 */
package app.image.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.codec.decode.decodeString
import app.bundle.Callback2
import app.bundle.TypedEntry
import app.image.loader.ImageLoader2
import com.sirenroomps.player.R
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class GlideImageLoader : ImageLoader2 {

    override fun loadInto(
        view: ImageView,
        path: Any,
        loadingRes: Int,
        errRes: Int,
        width: Int,
        height: Int
    ): Boolean {
        // Fit-center scaling keeps the whole image visible inside the view.
        loadDrawableInto(view, path) {
            applyOptions(it, width, height, loadingRes, errRes)
            it.fitCenter()
        }
        return true
    }

    override fun loadIntoWithPlaceholder(
        view: ImageView,
        path: Any,
        loadingRes: Int,
        errRes: Int,
        width: Int,
        height: Int
    ): Boolean {
        loadDrawableInto(view, path) {
            applyOptions(it, width, height, loadingRes, errRes)
            // Circle crop trims the image to a circle.
            it.circleCrop()
        }
        return true
    }

    override fun loadIntoWithOptions(
        view: ImageView, path: Any, id: Int,
        loadingRes: Int, errRes: Int,
        width: Int, height: Int
    ): Boolean {
        loadDrawableInto(view, path) {
            applyOptions(it, width, height, loadingRes, errRes)
            it.centerCrop()
            // a radius of 0 (the image helpers' default) rounds nothing, and Glide refuses it; so below
            if (id > 0) it.transform(RoundedCorners(id))
        }
        return true
    }

    override fun loadBitmap(
        context: Context,
        path: Any,
        width: Int,
        height: Int,
        onSubscribe: Callback2<TypedEntry<Bitmap>>
    ): Boolean {
        loadBitmapInto(context, path, onSubscribe) {
            // The size override applies only when both sides are positive. For example, width 200
            // with height 0 loads the bitmap at the target's default size.
            if (width > 0 && height > 0) it.override(width, height)
            it.fitCenter()
        }
        return true
    }

    override fun preloadBitmap(
        context: Context,
        path: Any,
        width: Int,
        height: Int,
        onSubscribe: Callback2<TypedEntry<Bitmap>>
    ): Boolean {
        loadBitmapInto(context, path, onSubscribe) {
            if (width > 0 && height > 0) {
                it.override(width, height)
            }
            it.circleCrop()
        }
        return true
    }

    override fun loadBitmapWithPlaceholder(
        context: Context,
        path: Any,
        id: Int,
        width: Int,
        height: Int,
        onSubscribe: Callback2<TypedEntry<Bitmap>>
    ): Boolean {
        loadBitmapInto(context, path, onSubscribe) {
            if (width > 0 && height > 0) {
                it.override(width, height)
            }
            it.centerCrop()
            if (id > 0) it.transform(RoundedCorners(id))
        }
        return true
    }

    private fun loadDrawableInto(
        view: ImageView, path: Any,
        loader: RequestBuilder<Drawable>.(RequestBuilder<Drawable>) -> Unit
    ) {
        // The request is bound to the view's context, so Glide ties its lifetime to that context.
        val request: RequestBuilder<Drawable> = Glide.with(view.context).load(path)
        // The request is passed both as receiver and as argument, so the lambdas can configure it
        // through `it`.
        loader.invoke(request, request)
        // Runs after the caller's options, so the placeholder and result are swapped without a
        // transition.
        request.dontAnimate()
        // Starts the load. Glide cancels any earlier request still pending on the same view.
        request.into(view)
    }

    private fun loadBitmapInto(
        context: Context, path: Any,
        onSubscribe: Callback2<TypedEntry<Bitmap>>,
        loader: RequestBuilder<Bitmap>.(RequestBuilder<Bitmap>) -> Unit
    ) {
        val request: RequestBuilder<Bitmap> = Glide.with(context).asBitmap().load(path)
        loader.invoke(request, request)
        // Without an override, CustomTarget asks Glide for the original image size.
        request.into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The decoded bitmap reaches the caller wrapped as a payload entry.
                onSubscribe.accept(TypedEntry.FACTORY.ofPayload(resource))
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                // On failure the caller still gets a callback, with an entry built by create and a
                // decoded label, so it is not left waiting.
                onSubscribe.accept(
                    TypedEntry.FACTORY.create(
                        label = decodeString(byteArrayOf(), 0x84)
                    )
                )
            }
        })
    }

    // A resource id of 0 falls back to the default image.
    private fun applyOptions(
        request: RequestBuilder<*>, width: Int, height: Int,
        placeRes: Int, errRes: Int
    ) {
        // Shared by the ImageView loaders only; the bitmap loaders set their own override and use
        // no placeholder.
        if (width > 0 && height > 0) {
            request.override(width, height)
        }
        if (placeRes != 0) {
            request.placeholder(placeRes)
        } else {
            request.placeholder(R.mipmap.sga)
        }
        // With both ids at 0, the same default image shows while loading and after a failure.
        if (errRes != 0) {
            request.error(errRes)
        } else {
            request.error(R.mipmap.sga)
        }
    }
}
