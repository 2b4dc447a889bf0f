/*
 * Carries ad state changes, error messages and tracking requests from callers onto three streams
 * that callers subscribe to through the observe methods. Each post launches its own coroutine on a
 * shared background scope, so the post call returns before the emit happens. postEvent and
 * postError only wrap their input and emit it. postRequest first fills a TrackingRequest from the
 * session and the result objects, then passes it through every registered interceptor under a
 * mutex before emitting it. The companion's lazily created instance is the one its static helpers
 * post through.
 */
package app.events.bus

import app.ads.SwipeState
import app.ads.model2.items.Item as AdItem
import app.ads.model2.AdEvent
import app.ads.model2.AdResult
import app.ads.model2.DetailedAdResult
import app.ads.model2.RequestBuilder
import app.ads.model2.TrackingRequest
import app.session.AdConfig as AdRegistry
import app.events.tasks.core.StateHolder
import app.log.ScopedLogger
import app.model.listener.Message2
import app.model.listener.StateTransition
import app.session.AdSession
import app.codec.decode.decodeString
import app.settings2.Settings2
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class EventBus private constructor() {
    /**
     * Held for the whole interceptor pass and the emit in postRequest, so concurrent requests
     * reach interceptors and the response stream one at a time.
     */
    private val mutex = Mutex()

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later posts still run.
     * Because each post is a separate launch on a multi-threaded dispatcher, two posts made in
     * order may reach a stream in either order.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val stateHolder: StateHolder<StateTransition> = StateHolder(true, StateHolder.Mode.DEFAULT)
    private val errorHolder: StateHolder<Message2> = StateHolder(true, StateHolder.Mode.DEFAULT)
    private val validator: StateHolder<TrackingRequest> = StateHolder(true, StateHolder.Mode.DEFAULT)

    fun observeEvents(): Flow<Result<StateTransition>> {
        return stateHolder.flow()
    }

    fun observeErrors(): Flow<Result<Message2>> {
        return errorHolder.flow()
    }

    fun observeResponses(): Flow<Result<TrackingRequest>> {
        return validator.flow()
    }

    fun postEvent(adItem: AdItem, entry: AdItem.State) {
        scope.launch {
            stateHolder.emit(
                StateTransition(
                    adItem,
                    entry
                )
            )
        }
    }

    fun postError(msg2: Message2) {
        scope.launch {
            errorHolder.emit(
                msg2
            )
        }
    }

    fun postRequest(
        adRequestData: RequestBuilder,
        session: AdSession,
        event: AdEvent,
        channel: String,
        listener: AdResult?,
        syncResponse: DetailedAdResult?,
        swipeState: SwipeState?,
        genre: String = ""
    ) {
        scope.launch {
            val request = TrackingRequest(adRequestData, event, genre)
            request.artistName = session.sessionId
            request.genre = session.requestId
            request.trackTitle = channel
            // The synchronous result takes precedence over the listener: with both given, x is
            // syncResponse. With neither, an error is logged and request.listener is left unset.
            var x: AdResult? = syncResponse
            if (x == null) {
                x = listener
            }
            if (x == null) {
                Settings2.withTag(decodeString(byteArrayOf(), 80)).error(
                    "",
                    decodeString(byteArrayOf(), 34)
                )
            } else {
                request.listener = x
            }
            // Details come from syncResponse when present, or else from the listener only if it is
            // a DetailedAdResult. With a plain AdResult listener, trackTitle keeps the channel
            // argument. elapsed is cut to Int by toInt.
            if (syncResponse != null) {
                request.trackTitle = syncResponse.channel()
                request.rawType = syncResponse.rawType()
                request.code = syncResponse.code
                request.elapsed = syncResponse.elapsed().toInt()
                request.detail = syncResponse.detail()
            } else if (listener is DetailedAdResult) {
                request.trackTitle = listener.channel()
                request.rawType = listener.rawType()
                request.code = listener.code
                request.elapsed = listener.elapsed().toInt()
                request.detail = listener.detail()
            }
            request.swipeState = swipeState
            // Set to syncResponse even when the details came from the listener, so it is null when
            // no synchronous result was passed.
            request.adTag = syncResponse
            mutex.withLock {
                // The list is read inside the lock, so each request sees the interceptors
                // registered at the moment its turn comes.
                val interceptors = AdRegistry.getInstance().getInterceptors()
                try {
                    // A failing interceptor is logged and does not stop the others
                    for (interceptor in interceptors) {
                        try {
                            interceptor.accept(request)
                        } catch (e: Exception) {
                            Settings2.withTag(decodeString(byteArrayOf(), 177)).error(
                                decodeString(byteArrayOf(), 34),
                                decodeString(byteArrayOf(), 151),
                                e
                            )
                        }
                    }
                } catch (e: Exception) {
                    Settings2.withTag(decodeString(byteArrayOf(), 179)).error(
                        decodeString(byteArrayOf(), 161),
                        NativeStringDecryptor.decryptToString(byteArrayOf(), 54),
                        e
                    )
                }
                // Emitted only after every interceptor has run, so subscribers see any changes
                // interceptors made to the request.
                validator.emit(request)
            }
        }
    }

    companion object {
        @JvmStatic
        val instance: EventBus by lazy {
            EventBus()
        }

        /** A source's ad was cached: its next load may come [delayMs] later. */
        fun setAttempts(owner: app.ads.bidding.ad.AdItem, delayMs: Int) {
            // Code 0, with the delay as the message's only text.
            instance.postError(Message2.create(0, delayMs.toString()).also { it.owner = owner })
        }

        /** A source's ad failed ([code], [message]): its next load may come [delayMs] later. */
        fun sendEvent(owner: app.ads.bidding.ad.AdItem, delayMs: Int, code: Int, tag: String, message: String) {
            // Tag, message and delay are joined with no separator: tag "T", message "fail" and
            // delay 500 give "Tfail500".
            instance.postError(Message2.create(code, tag + message + delayMs).also { it.owner = owner })
        }

        /** The kind of a failed item's [message]: below the bid floor (the load attempt's text) or another failure. */
        fun codeOf(message: String): Int =
            if (message == NativeStringDecryptor.decrypt(byteArrayOf(), 147)) Message2.KIND_ONE else Message2.KIND_TWO
    }
}
