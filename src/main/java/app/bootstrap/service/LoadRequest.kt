/*
 * Describes one load request as an AsyncResult: its id serves as the error value, its label as the
 * result, and the flags lock reports completion. finishIfUnlocked runs the completion callback
 * only after winning flags.tryLock(), and runCallback clears the callback once it has run. The
 * session is held only weakly.
 */
package app.bootstrap.service

import app.ads.model2.RequestBuilder
import app.codec.decode.decodeString
import app.events.tasks.core.SpinLock
import app.session.AdSession
import app.session.request.AsyncResult
import app.settings2.Settings2
import com.jra.crypto.NativeStringDecryptor
import java.lang.ref.WeakReference

open class LoadRequest private constructor(
        private val id: String,
        url: String
) : AsyncResult {

    /**
     * The id is the index in decimal, so index 7 gives the id "7".
     */
    constructor(index: Int) : this(index.toString(), NativeStringDecryptor.decryptToString(byteArrayOf(), 161))

    constructor(name: String) : this(name, decodeString(byteArrayOf(), 0))

    open var callback: Runnable? = null
    /**
     * Held weakly so a request does not keep its session alive; session returns null once the
     * session is collected or if none was attached.
     */
    open var sessionRef: WeakReference<AdSession>? = null
    open var state: RequestBuilder? = null
    open var enabled: Boolean = false
    var payload: Any? = null

    open var url: String = url
    open var pageKey: String = ""
    open var pageTitle: String = ""

    open var label: String = ""

    open var timestamp: Long = 0L
    open val flags: SpinLock = SpinLock()

    companion object {
        @JvmField
        val DEFAULT_TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 201)
        @JvmField
        val DEFAULT_KEY = decodeString(byteArrayOf(), 158)

        @JvmStatic fun noOp1() {}
        @JvmStatic fun noOp2() {}
        @JvmStatic fun noOp3() {}
        @JvmStatic fun noOp4() {}
        @JvmStatic fun noOp5() {}
        @JvmStatic fun noOp6() {}
        @JvmStatic fun noOp7() {}
    }

    /**
     * getError returns the id, not an error message.
     */
    override fun getError(): String = id
    override fun getResult(): String = label
    override fun isDone(): Boolean = flags.get()

    val session: AdSession?
        get() = sessionRef?.get()

    /**
     * The callback is cleared only after it returns, so a second call does nothing, but if run()
     * throws, the callback stays set.
     */
    fun runCallback() {
        Settings2.withTag(NativeStringDecryptor.decryptToString(byteArrayOf(), 102)).debug("", "$this${NativeStringDecryptor.decryptToString(byteArrayOf(), 118)}${callback?.hashCode()}]")
        val cb = callback
        if (cb != null) {
            cb.run()
            callback = null
        }
    }

    /**
     * The session reference is stored even when there is no builder; the builder is tagged with
     * the session id only if state is non-null.
     */
    fun attachSession(adSession: AdSession) {
        sessionRef = WeakReference(adSession)
        val request = state ?: return
        request.tag = adSession.sessionId
    }

    /**
     * Nothing runs when the lock is not acquired, and the lock is not released here.
     */
    fun finishIfUnlocked() {
        if (!flags.tryLock()) return
        runCallback()
    }

    /**
     * Uses the short form when the label, read through result, is null or empty; otherwise the
     * label follows the id.
     */
    override fun toString(): String {
        return if (result.isNullOrEmpty()) {
            "${NativeStringDecryptor.decryptToString(byteArrayOf(), 222)}$error]"
        } else {
            "${decodeString(byteArrayOf(), 97)}$error${decodeString(byteArrayOf(), 190)}$result]"
        }
    }
}
