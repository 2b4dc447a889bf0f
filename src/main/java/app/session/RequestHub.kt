/*
 * RequestHub is a single shared AdSessionManager. It forwards code lookups and session creation to
 * networkType, and adds helpers that build a RequestBuilder, create a session and pass each event
 * from the session's eventFlow to a callback as a TrackingRequest. startSession returns the
 * session at once and collects its events on the main dispatcher, either in a lifecycle owner's
 * scope or, without an owner, until a closed event arrives. dispatch creates the session inside a
 * coroutine and collects only when a callback is given. Every launch goes through the one
 * MainScope held by the instance.
 */
package app.session

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import ad.util.lazy.SynchronizedLazy

import app.ads.model2.AdEvent
import app.ads.model2.RequestBuilder
import app.ads.model2.TrackingRequest
import app.ads.view.NativeAdView
import app.bundle.Callback2
import app.codec.decode.decodeString
import app.events.tasks.core.CoroutineErrorHandlers
import app.events.tasks.core.collectWithHandler
import app.log.ScopedLogger
import app.session.container.AdContainer
import app.utils.AppContextHolder
import app.settings2.Settings2 as RomIdentity

import com.jra.crypto.NativeStringDecryptor

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class RequestHub private constructor() : SynchronizedLazy<AdSessionManager>() , AdSessionManager {

    /**
     * Factory method to create AdSessionManager instances.
     */
    override fun getPackageName(): AdSessionManager = SessionFactory()


    /**
     * Shared by startSession and dispatch, and it lives as long as the singleton, so coroutines
     * started here are not bound to any screen.
     */
    private val mainScope: CoroutineScope = MainScope()

    companion object {
        // Kotlin's default lazy is synchronized, so the private constructor runs once, on the
        // first getInstance call.
        private val instanceLazy = lazy { RequestHub() }
        @get:JvmName("lazyInstance")
        private val instance get() = instanceLazy.value
        @JvmField
        val TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 22)

        @JvmStatic
        fun getInstance() = instance
    }

    override fun getCodeForKey(k: String): Int = networkType.getCodeForKey(k)

    /**
     * Only a positive code counts as present, so zero or a negative code reads as absent.
     */
    fun hasCodeForKey(key: String) = getCodeForKey(key) > 0

    override fun getCodeForName(n: String): Int = networkType.getCodeForName(n)

    fun createSessionFor(
        id: String,
        container: AdContainer,
        owner: LifecycleOwner?,
        interceptor: NativeAdView?,
        callback: Callback2<TrackingRequest>
    ): AdSession {
        // The owner may be null; startSession then falls back to the container's activity.
        val requestBuilder = RequestBuilder(AppContextHolder.context, id, owner)
        requestBuilder.interceptor = interceptor
        return startSession(requestBuilder, container, callback)
    }

    override fun createSession(builder: RequestBuilder): AdSession = networkType.createSession(builder)

    override fun createSessionWithContainer(
        builder: RequestBuilder,
        container: AdContainer
    ): AdSession = networkType.createSessionWithContainer(builder, container)

    /**
     * Chain: this passes a null owner to createSessionForOwner, which passes a null interceptor to
     * createSessionFor, which ends in startSession.
     */
    fun createSessionForUrl(
        url: String,
        container: AdContainer,
        callback: Callback2<TrackingRequest>
    ): AdSession = createSessionForOwner(url, container, null, callback)


    fun createSessionForOwner(
        url: String, container: AdContainer, owner: LifecycleOwner?, callback: Callback2<TrackingRequest>
    ): AdSession = createSessionFor(url, container, owner, null, callback)

    fun startSession(
        requestBuilder: RequestBuilder,
        container: AdContainer,
        callback: Callback2<TrackingRequest>
    ): AdSession {
        RomIdentity.debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 38), decodeString(byteArrayOf(), 183) + requestBuilder.url)
        val session = createSessionWithContainer(requestBuilder, container)
        // With Main.immediate, a caller already on the main thread runs this block without a
        // redispatch up to its first suspension, so collection can begin before the session is
        // returned.
        mainScope.launch(Dispatchers.Main.immediate) {
            // Fall back to the container's activity when the builder has no owner.
            val owner = requestBuilder.getOwner() ?: (container.activity as? LifecycleOwner)

            if (owner != null) {
                // Collection ends only when the owner's lifecycle scope is cancelled; a closed
                // event does not stop it here.
                owner.lifecycleScope.launch {
                    session.eventFlow.collectWithHandler(
                        CoroutineErrorHandlers.nonCancellationHandler
                    ) { event ->
                        val request = TrackingRequest(requestBuilder, event)
                        request.provider = session
                        callback.accept(request)
                    }
                }
            } else {
                RomIdentity.warn(
                    decodeString(byteArrayOf(), 102), decodeString(byteArrayOf(), 166) + requestBuilder.url
                )
                // Suspends this coroutine until collection ends, which in this branch happens only
                // through the exception thrown on a closed event.
                coroutineScope {
                    session.eventFlow.collectWithHandler(
                        CoroutineErrorHandlers.nonCancellationHandler
                    ) { event ->
                        val request = TrackingRequest(requestBuilder, event)
                        request.provider = session
                        callback.accept(request)
                        // Stop collecting once the session is closed.
                        if (event.isClosed) {
                            // The callback has already received the closed event, so it sees the
                            // final event before collection stops.
                            throw CancellationException(decodeString(byteArrayOf(), 54))
                        }
                    }
                }
            }
        }

        return session
    }

    fun dispatchForUrl(url: String, callback: Callback2<TrackingRequest>? = null) =
        dispatch(RequestBuilder(AppContextHolder.context, url), callback)


    fun dispatchWithTimeout(url: String, timeout: Long, callback: Callback2<TrackingRequest>? = null) {
        val requestBuilder = RequestBuilder(AppContextHolder.context, url)
        // A zero or negative timeout leaves the builder's own timeout unchanged.
        if (timeout > 0) {
            requestBuilder.timeout = timeout
        }

        dispatch(requestBuilder, callback)
    }

    fun dispatch(
        requestBuilder: RequestBuilder,
        callback: Callback2<TrackingRequest>? = null
    ) {
        // The session is created inside the coroutine, so the caller never receives it and cannot
        // close it directly.
        mainScope.launch(Dispatchers.Main.immediate) {
            RomIdentity.debug(decodeString(byteArrayOf(), 81), decodeString(byteArrayOf(), 147) + requestBuilder.url)

            val session = createSession(requestBuilder)

            // With a null callback, the session is still created, but its events are never
            // collected.
            callback?.let { cb ->
                coroutineScope {
                    session.eventFlow.collectWithHandler(
                        CoroutineErrorHandlers.nonCancellationHandler
                    ) { event ->
                        val request = TrackingRequest(requestBuilder, event)
                        request.provider = session
                        cb.accept(request)
                        // Stop collecting once the session is closed or finished.
                        if (event.isClosed || event.hasFlag(AdEvent.FINISHED)) {
                            throw CancellationException(NativeStringDecryptor.decryptToString(byteArrayOf(), 192))
                        }
                    }
                }
            }
        }
    }
}
