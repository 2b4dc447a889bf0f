package app.events.bus

import app.ads.SwipeState
import app.ads.bidding.ad.AdItem
import app.ads.model2.AdEvent
import app.ads.model2.AdResult
import app.ads.model2.DetailedAdResult
import app.ads.model2.RequestBuilder
import app.ads.model2.TrackingRequest
import app.ads.registry.AdRegistry
import app.events.SessionDetails
import app.events.tasks.core.StateHolder
import app.log.ScopedLogger
import app.model.listener.Message2
import app.model.listener.StateTransition
import app.session.AdSession
import app.session.request.AsyncResult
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
    private val mutex = Mutex()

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

    fun postEvent(adItem: AdItem, entry: AdItem.Entry) {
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
        syncResponse: AsyncResult?,
        swipeState: SwipeState?,
        genre: String = ""
    ) {
        scope.launch {
            val request = TrackingRequest(adRequestData, event, genre)
            request.setArtistName(SessionDetails.of(session).artistName())
            request.setGenre(SessionDetails.of(session).genre())
            request.setTrackTitle(channel)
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
                request.setListener(x)
            }
            if (syncResponse != null) {
                request.setChannel(syncResponse.channel())
                request.setRawType(syncResponse.rawType)
                request.setCode(syncResponse.code)
                request.setElapsed(syncResponse.elapsed())
                request.setDetail(syncResponse.detail())
            } else if (listener is DetailedAdResult) {
                request.setChannel(listener.channel())
                request.setRawType(listener.rawType())
                request.setCode(listener.code)
                request.setElapsed(listener.elapsed().toInt())
                request.setDetail(listener.detail())
            }
            request.setSwipeState(swipeState)
            request.setAdTag(syncResponse)
            mutex.withLock {
                val interceptors = AdRegistry.getInstance().trackingInterceptors()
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
                validator.emit(request)
            }
        }
    }

    companion object {
        @JvmStatic
        val instance: EventBus by lazy {
            EventBus()
        }
    }
}
