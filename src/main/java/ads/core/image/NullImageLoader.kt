/*
 * Each of the six load methods answers with a warning through GlobalConfig.logWarn and a false
 * result, so callers get a failure signal instead of an image. None of the parameters are read: no
 * view is changed and no callback is invoked, so code waiting on a callback would wait forever and
 * must rely on the returned Boolean. Both warning texts come from decoding calls made fresh on
 * every invocation. The class keeps no state apart from the TAG constant, so separate instances
 * behave the same and can be made freely.
 */
package ads.core.image

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import app.ads.config2.GlobalConfig
import app.codec.decode.decodeString
import app.network.response.Response2
import app.bundle.Callback2 as ResultCallback
import com.jra.crypto.NativeStringDecryptor

/**
 * 不加载任何图片，只输出警告并返回false
 */
class NullImageLoader : ImageLoader {

    override fun loadWithPlaceholder(
        view: ImageView,
        model: Any,
        width: Int,
        height: Int,
        placeholder: Int,
        error: Int,
        fallback: Int
    ): Boolean {
        GlobalConfig.logWarn(
            decodeString(byteArrayOf(), 213),
            decodeString(byteArrayOf(), 177)
        )
        // False is the only outcome here; callers treat it as "nothing was loaded" and should fall
        // back to their own handling.
        return false
    }

    override fun loadAnimated(
        context: Context,
        model: Any,
        width: Int,
        height: Int,
        callback: ResultCallback<Response2<Bitmap>>
    ): Boolean {
        GlobalConfig.logWarn(
            decodeString(byteArrayOf(), 89),
            decodeString(byteArrayOf(), 128)
        )
        // The callback is dropped without being called, so for this method the false return is the
        // only sign that no Bitmap will arrive.
        return false
    }

    override fun loadGif(
        context: Context,
        model: Any,
        width: Int,
        height: Int,
        placeholder: Int,
        callback: ResultCallback<Response2<Bitmap>>
    ): Boolean {
        GlobalConfig.logWarn(
            decodeString(byteArrayOf(), 55),
            decodeString(byteArrayOf(), 51)
        )
        return false
    }

    override fun loadIntoView(
        view: ImageView,
        model: Any,
        width: Int,
        height: Int,
        placeholder: Int,
        error: Int
    ): Boolean {
        GlobalConfig.logWarn(
            decodeString(byteArrayOf(), 127),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 40)
        )
        return false
    }

    companion object {
        @JvmField
        val TAG = NativeStringDecryptor.decryptToString(
            byteArrayOf(),
            42
        )
    }

    override fun loadIntoImageView(
        view: ImageView,
        model: Any,
        width: Int,
        height: Int,
        placeholder: Int,
        error: Int
    ): Boolean {
        GlobalConfig.logWarn(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 249),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 151)
        )
        return false
    }

    override fun loadBitmap(
        context: Context,
        model: Any,
        width: Int,
        height: Int,
        callback: ResultCallback<Response2<Bitmap>>
    ): Boolean {
        GlobalConfig.logWarn(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 8),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 195)
        )
        return false
    }
}
