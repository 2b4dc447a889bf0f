/*
 * Relays two flows from StateStore into its own state flows, turning each non-null config into an
 * ErrorInfo and each non-null snapshot into an EventRecord. Both collectors start in init on a
 * lazily created main scope, so collection begins once the repository is constructed. Subscribers
 * see null until the first upstream value arrives.
 */
package app.store.flow

import app.event.model.ErrorInfo
import app.event.model.EventRecord
import app.feature.stream.EventStreamSource
import app.global.DebugLog
import app.codec.decode.decodeString
import app.sync.session.StateStore
import com.didi.drouter.annotation.Service
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@Service(cache = 2, function = [EventStreamSource::class])
class StateRepository : EventStreamSource {
    // 暴露给外部订阅的 Flow
    private val items = MutableStateFlow<ErrorInfo?>(null)

    /**
     * Exposed through getEvents.
     */
    private val _snapshotFlow = MutableStateFlow<EventRecord?>(null)


    // 为当前作用域创建一个“安全”的 launch
    private fun <T> launchSafely(block: suspend () -> T): Job {
        return getScope().launch {
            // Any Throwable, including cancellation, is only printed, so a failing collector ends
            // while the other keeps running.
            try {
                block()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    // 获取当前作用域
    private fun getScope(): CoroutineScope {
        return mainScope
    }

    // 懒加载的主线程作用域
    private val mainScope: CoroutineScope by lazy { MainScope() }

    init {
        launchSafely {
            StateStore.configFlow.collect {
                DebugLog.log(NativeStringDecryptor.decrypt(byteArrayOf(), 210) + it)
                // A null config is dropped, so once set, items never returns to null.
                it?.let { items.emit(ErrorInfo(it.status,it.url,it.message)) }
            }
        }
        launchSafely {
            StateStore.snapshotFlow.collect { snap ->
                DebugLog.log(decodeString(byteArrayOf(), 165) + snap)
                // A missing exHead gives empty name and category strings instead of skipping the
                // record.
                snap?.let {
                    _snapshotFlow.emit(
                        // the attribution's link codes and activation source (ActivateWrapLoader puts them in the pay headers)
                        EventRecord(
                            name = it.exHead?.dCode.orEmpty(),
                            category = it.exHead?.iCode.orEmpty(),
                            source = it.trackingType.toString(),
                            timestamp = it.serverTime
                        )
                    )
                }
            }
        }
    }

    // 供外部订阅的 Flow
    override fun getEvents(): Flow<EventRecord?> = _snapshotFlow


    fun observeItems(): Flow<ErrorInfo?> = items

}
