package app.image.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.codec.text.decode.util.decodeString
import app.bundle.Callback2
import app.bundle.TypedEntry
import app.image.loader.ImageLoader2
import com.sirenroomps.player.R
import oO00000O.Oo0OoOO.Ooooo00.Oooo0Oo.o00o0.oo0Oooo0.oOO000oO
import oO00000O.Oo0OoOO.Ooooo00.oo0OOO00
import oO00000O.Oo0OoOO.Ooooo00.ooOoo00O
import oO00000O.Oo0OoOO.Ooooo00.oooOoo0O.o0OoOOOo.o0ooO00o
import oO00000O.Oo0OoOO.Ooooo00.oooOoo0O.ooooO00.oo0ooOo

class GlideImageLoader : ImageLoader2 {

    override fun loadInto(
        view: ImageView,
        path: Any,
        loadingRes: Int,
        errRes: Int,
        width: Int,
        height: Int
    ): Boolean {
        loadDrawableInto(view, path) {
            applyOptions(it, width, height, loadingRes, errRes)
            it.oOOo00O()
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
            it.O0000OO()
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
            it.o0ooO00o()
            it.oO0oooOO(oOO000oO(id))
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
            if (width > 0 && height > 0) it.ooo0Oo0(width, height)
            it.oOOo00O()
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
                it.ooo0Oo0(width, height)
            }
            it.O0000OO()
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
                it.ooo0Oo0(width, height)
            }
            it.o0ooO00o()
            it.oO0oooOO(oOO000oO(id))
        }
        return true
    }

    private fun loadDrawableInto(
        view: ImageView, path: Any,
        loader: oo0OOO00<Drawable>.(oo0OOO00<Drawable>) -> Unit
    ) {
        val request: oo0OOO00<Drawable> = ooOoo00O.oOOOOo0o(view.context).oOO000oO(path)
        loader.invoke(request, request)
        request.oO00000O()
        request.oOooOooo(view)
    }

    private fun loadBitmapInto(
        context: Context, path: Any,
        onSubscribe: Callback2<TypedEntry<Bitmap>>,
        loader: oo0OOO00<Bitmap>.(oo0OOO00<Bitmap>) -> Unit
    ) {
        val request: oo0OOO00<Bitmap> = ooOoo00O.oOOOOo0o(context).oOo000O().oo0OOo0(path)
        loader.invoke(request, request)
        request.oo0OO0o0(object : o0ooO00o<Bitmap>() {
            override fun O0000OO(resource: Bitmap, transition: oo0ooOo<in Bitmap>?) {
                onSubscribe.accept(TypedEntry.FACTORY.ofPayload(resource))
            }

            override fun oo0Oooo0(placeholder: Drawable?) {
            }

            override fun oO0O000(errorDrawable: Drawable?) {
                super.oO0O000(errorDrawable)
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
        request: oo0OOO00<*>, width: Int, height: Int,
        placeRes: Int, errRes: Int
    ) {
        if (width > 0 && height > 0) {
            request.ooo0Oo0(width, height)
        }
        if (placeRes != 0) {
            request.o0oOoo0O(placeRes)
        } else {
            request.o0oOoo0O(R.mipmap.sga)
        }
        if (errRes != 0) {
            request.o0OOOo0O(errRes)
        } else {
            request.o0OOOo0O(R.mipmap.sga)
        }
    }
}
