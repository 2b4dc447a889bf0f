/*
 * Wraps an existing LoadRequest so the wrapper shares its callback, builder, session, timestamp,
 * lock and url, while keeping its own page title and key, seeded from the wrapped request.
 * Completing either object therefore acts on the same lock and callback. The label, enabled flag
 * and payload are not forwarded and belong to the wrapper alone.
 */
package app.bootstrap.service

import app.ads.model2.RequestBuilder
import app.codec.decode.decodeString
import app.events.tasks.core.SpinLock
import app.session.AdSession
import com.jra.crypto.NativeStringDecryptor
import java.lang.ref.WeakReference

class LoadRequestDelegate(
        val delegate: LoadRequest
) : LoadRequest(delegate.error) {

    /**
     * Copied once at construction; later changes on either side are not seen by the other.
     */
    private var pageTitle2: String = delegate.pageTitle
    private var pageKey2: String = delegate.pageKey

    override var callback: Runnable?
        get() = delegate.callback
        set(value) { delegate.callback = value }

    override var pageTitle: String
        get() = pageTitle2
        set(value) { pageTitle2 = value }

    override var pageKey: String
        get() = pageKey2
        set(value) { pageKey2 = value }

    override var state: RequestBuilder?
        get() = delegate.state
        set(value) { delegate.state = value }

    override var sessionRef: WeakReference<AdSession>?
        get() = delegate.sessionRef
        set(value) { delegate.sessionRef = value }

    override var timestamp: Long
        get() = delegate.timestamp
        set(value) { delegate.timestamp = value }

    /**
     * tryLock on either object contends for the same lock, and isDone reads the same flags.
     */
    override val flags: SpinLock
        get() = delegate.flags

    override var url: String
        get() = delegate.url
        set(value) { delegate.url = value }

    /**
     * Checks first whether the title was changed on the wrapper, then whether the label is empty.
     * For example, wrapped title "A", wrapper title "B" and an empty label take the first branch.
     */
    override fun toString(): String {
        return when {
            delegate.pageTitle != pageTitle && result.isNullOrEmpty() -> {
                StringBuilder("${decodeString(byteArrayOf(), 198)}$error").append(decodeString(byteArrayOf(), 234)).toString()
            }
            delegate.pageTitle != pageTitle -> {
                StringBuilder("${decodeString(byteArrayOf(), 100)}$error${NativeStringDecryptor.decryptToString(byteArrayOf(), 202)}$result").append(decodeString(byteArrayOf(), 54)).toString()
            }
            result.isNullOrEmpty() -> {
                "${NativeStringDecryptor.decryptToString(byteArrayOf(), 245)}${error}]"
            }
            else -> {
                "${NativeStringDecryptor.decryptToString(byteArrayOf(), 176)}$error${decodeString(byteArrayOf(), 220)}$result]"
            }
        }
    }
}
