/*
 * Exposes the shared EventDispatcher through the EventSink interface by passing each overridden
 * call straight to it and returning its result unchanged. It also holds a set of decoded string
 * constants and two small string checks. The dispatcher reference and the constants are resolved
 * once, when the object is first initialized.
 */
package analytics.dispatch

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

/** Forwards every [EventSink] call to the shared [EventDispatcher]. */
internal object Analytics2 : EventSink {
    /**
     * Read once, when the object is initialized, and reused by every forwarding method below.
     */
    private val transport = EventDispatcher.eventDispatcher

    /**
     * Each constant is decoded once during object initialization by either
     * NativeStringDecryptor.decrypt or decodeString. An exception thrown there surfaces as a
     * failure to initialize Analytics2.
     */
    @JvmField val constantA: String = NativeStringDecryptor.decrypt(byteArrayOf(), 6)
    @JvmField val constantB: String = NativeStringDecryptor.decrypt(byteArrayOf(), 188)
    @JvmField val constantC: String = NativeStringDecryptor.decrypt(byteArrayOf(), 43)
    @JvmField val constantD: String = decodeString(byteArrayOf(), 215)
    @JvmField val constantE: String = decodeString(byteArrayOf(), 249)
    @JvmField val constantF: String = NativeStringDecryptor.decrypt(byteArrayOf(), 58)
    @JvmField val constantG: String = NativeStringDecryptor.decrypt(byteArrayOf(), 1)
    @JvmField val constantH: String = decodeString(byteArrayOf(), 189)
    @JvmField val constantI: String = NativeStringDecryptor.decrypt(byteArrayOf(), 149)
    @JvmField val constantJ: String = decodeString(byteArrayOf(), 15)
    @JvmField val constantK: String = decodeString(byteArrayOf(), 140)
    @JvmField val constantL: String = decodeString(byteArrayOf(), 134)
    @JvmField val constantM: String = NativeStringDecryptor.decrypt(byteArrayOf(), 73)

    /**
     * Unlike the constants, both comparison strings are decoded again on every call. The second
     * decode runs only when the first comparison fails.
     */
    fun isReservedName(name: String): Boolean =
        name == decodeString(byteArrayOf(), 124) || name == NativeStringDecryptor.decrypt(byteArrayOf(), 255)

    /**
     * This is a plain startsWith, so an empty prefix always returns true.
     */
    fun hasPrefix(value: String, prefix: String): Boolean =
        value.startsWith(prefix)

    override fun trackEvent(category: String, action: String, screen: String, params: Map<String, Any>) =
        transport.trackEvent(category, action, screen, params)

    override fun flush() = transport.flush()

    override fun setBatchSize(size: Int) = transport.setBatchSize(size)

    override fun setFlushInterval(seconds: Int) = transport.setFlushInterval(seconds)

    override fun send(payload: String) = transport.send(payload)

    override fun setTimeout(seconds: Int) = transport.setTimeout(seconds)

    override fun mergeParams(params: Map<String, Any>, common: Map<String, String>?): Map<String, String> =
        transport.mergeParams(params, common)
}
