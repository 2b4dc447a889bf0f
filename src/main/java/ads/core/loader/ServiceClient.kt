/*
 * Implements AdLoader with fixed answers and no stored state, so its methods can be called in any
 * order and any number of times. Both load requests pass a LOAD StatePayload carrying the request
 * to the callback before they return. Queries return constants, and the lifecycle methods only
 * send a tag and a message to GlobalConfig.logDebug.
 */
package ads.core.loader

import android.content.Context
import ads.core.loader.host.ActivityHost
import ads.core.loader.host.CloseListener
import app.ads.config2.GlobalConfig
import app.ad.view.model.BaseStateView as LoadHandle
import app.ad.view.model.StatePayload
import app.ads.model.AdEventType
import app.ads.model.LoadRequest
import app.network.response.Response2
import app.bundle.Callback2 as ResultCallback
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

/**
 * Placeholder loader: requests are answered at once through the callback
 * and lifecycle calls are only logged.
 */
class ServiceClient : AdLoader {
    /**
     * Context and source are ignored, and the Response2 comes from createWithDefaults with only
     * the message set.
     */
    override fun createView(
        context: Context,
        source: String,
    ): Response2<LoadHandle> = Response2.createWithDefaults(
        message = NativeStringDecryptor.decryptToString(byteArrayOf(), 178))

    /**
     * Returns 0 whatever key is passed.
     */
    override fun getStatus(key: String): Int =
        0

    /**
     * The callback runs before tryLoad returns, and false is still returned after the payload has
     * been delivered.
     */
    override fun tryLoad(
        loadRequest: LoadRequest,
        callback: ResultCallback<StatePayload<LoadRequest>>,
    ): Boolean {
        callback.accept(StatePayload(loadRequest, AdEventType.LOAD, decodeString(byteArrayOf(), 46)))
        return false
    }

    /**
     * The host is never used, and no callback follows after the one made here.
     */
    override fun requestLoad(
        loadRequest: LoadRequest,
        host: ActivityHost,
        callback: ResultCallback<StatePayload<LoadRequest>>,
    ): CloseListener? {
        callback.accept(StatePayload(loadRequest, AdEventType.LOAD, NativeStringDecryptor.decryptToString(byteArrayOf(), 42)))
        // Null means no CloseListener is handed back to the caller.
        return null
    }

    override fun load() {
        GlobalConfig.logDebug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 114),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 141))
    }

    override fun refresh() {
        GlobalConfig.logDebug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 123),
            decodeString(byteArrayOf(), 88))
    }

    /**
     * Reports true for any screen, although load itself only logs.
     */
    override fun isLoaded(screen: String): Boolean {
        GlobalConfig.logDebug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 172),
            decodeString(byteArrayOf(), 74))
        return true
    }

    override fun release() {
        GlobalConfig.logDebug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 116),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 131))
    }

    override fun pause() {
        GlobalConfig.logDebug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 193),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 9))
    }

    override fun resume() {
        GlobalConfig.logDebug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 148),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 191))
    }

    override fun setSource(source: String) {
        GlobalConfig.logDebug(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 220),
            decodeString(byteArrayOf(), 1))
    }

    /**
     * JvmField exposes these as static fields to Java callers, and this class does not read them
     * itself.
     */
    companion object {
        @JvmField
        val EVENT_TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 227)

        @JvmField
        val EVENT_KEY = decodeString(byteArrayOf(), 61)
    }
}
