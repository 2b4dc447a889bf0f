/*
 * Holds one ad view's load state: begin records the resource key and reader and creates the
 * LoadRequest, attach stores the view and result callback, and emit logs each event and forwards
 * it as a StatePayload. Subclasses supply update. begin must run before emit, because emit reads
 * the lateinit event.
 */
package app.ad.view.model

import android.content.Context
import android.view.View
import app.bundle.Callback2 as ResultCallback
import app.ads.config2.GlobalConfig
import app.ads.model.AdEventType
import app.ads.model.LoadRequest
import app.ads.model.ResourceKey
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import java.util.concurrent.atomic.AtomicBoolean
import ads.core.sdk.ad.loader.FieldReader

abstract class BaseStateView(context: Context) {
    lateinit var config: ResourceKey
    lateinit var event: LoadRequest
    var listener: ResultCallback<StatePayload<LoadRequest>>? = null
    private var view: View? = null
    /**
     * Set to true by destroy; isDestroyed reads it, and nothing here resets it to false.
     */
    var destroyed = AtomicBoolean(false)
    lateinit var phase: FieldReader

    val isDestroyed: Boolean
        get() = destroyed.get()

    abstract fun update()

    fun attach(view: View, listener: ResultCallback<StatePayload<LoadRequest>>) {
        this.view = view
        this.listener = listener
    }

    fun begin(config: ResourceKey, phase: FieldReader) {
        this.config = config
        this.phase = phase
        // The request is built only from the resource key, and a second begin call replaces it.
        this.event = LoadRequest(config.key)
    }

    fun emit(type: AdEventType, message: String) {
        GlobalConfig.logDebug(
            decodeString(byteArrayOf(), 41),
            StringBuilder().append(NativeStringDecryptor.decryptToString(byteArrayOf(), 250)).append(type).append(decodeString(byteArrayOf(), 179)).append(message).toString()
        )

        // Event types at ordinals 7 and 8 release this instance and hide its view, after the listener hears them
        val listener = listener
        when (type.ordinal) {
            7, 8 -> {
                view?.visibility = View.GONE
                destroy()
            }

            else -> {}
        }

        // Uses the copy taken before destroy cleared the field, so events at ordinals 7 and 8
        // still reach the callback.
        listener?.accept(StatePayload(event, type, message))
    }

    /**
     * Drops the view and callback references; repeated calls leave the same state.
     */
    open fun destroy() {
        destroyed.set(true)
        listener = null
        view = null
    }

    companion object {
        @JvmField
        val TAG: String = decodeString(byteArrayOf(), 10)
    }
}
