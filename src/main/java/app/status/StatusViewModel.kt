/*
 * Ad callbacks from AdStateListener all go through dispatchState, which checks the StatusFlags
 * locks and event priorities to decide whether to drop an event. Events that pass are published on
 * the main dispatcher to stateFlow, liveState and currentEvent, then forwarded to the consumers.
 * The flags persist for the life of the instance, so earlier events decide which later ones get
 * through.
 */
package app.status

import androidx.lifecycle.MutableLiveData
import app.session.BackoffAction
import app.ads.bidding.ad.AdItem
import app.ads.bidding.ad.AdStateListener
import app.ads.model2.AdEvent
import app.ads.model2.StatusInfo
import app.bootstrap.service.AppBootstrap
import app.bundle.Callback2
import app.events.tasks.core.SpinLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Holds ad UI state with flag gating and a single dispatch entry.
 */
class StatusViewModel(
    private val primaryConsumer: Callback2<AdEvent>,
    private val secondaryConsumer: Callback2<AdEvent>
) : AdStateListener {

    @Deprecated("use stateFlow")
    val liveState = MutableLiveData(AdEvent.IDLE)
    val stateFlow = MutableStateFlow(AdEvent.IDLE)
    var currentEvent: StatusInfo = StatusInfo.empty

    /**
     * Read once at construction; when it is false, onAdLoaded2 drops LOADED after errorFlag is
     * locked.
     */
    private val replayEnabled = BackoffAction.instance.getPageIndex() != 0

    private val flags = StatusFlags()

    override fun onAdLoaded2(ad: AdItem) {
        if (!replayEnabled && flags.errorFlag.isLocked()) return
        dispatchState(AdEvent.LOADED, StatusInfo.empty)
    }

    override fun onAdFailed2(code: Int, message: String) {
        val info = StatusInfo(code, message)
        dispatchState(AdEvent.FAILED, info)
    }

    fun dispatchState(event: AdEvent, info: StatusInfo) {
        var replay = false
        val prevThreshold = AdEvent.SUCCEEDED.priority
        if (event.isEvent(AdEvent.SUCCEEDED)) {
            flags.successFlag.tryLock()
            if (event.isEvent(AdEvent.CONFIRMED)) {
                // replay becomes true only for an event matching both SUCCEEDED and CONFIRMED, and
                // only when retryFlag.tryLock returns true.
                if (flags.retryFlag.tryLock()) replay = true
            }
        } else if (event.isTerminal()) {
            if (event.priority >= AdEvent.FAILED.priority && event.priority < AdEvent.LOADED.priority) {
                if (flags.errorFlag.isLocked()) return
            }
            // When tryLock fails, only TERMINATED continues past this check.
            if (!flags.loadingFlag.tryLock()) {
                if (event != AdEvent.TERMINATED) return
            }
        } else if (event.isEvent(AdEvent.LOADED)) {
            flags.errorFlag.tryLock()
        }

        // Drop lower-priority events once the success flag is set, except REFRESHED
        if (event.priority < prevThreshold && flags.successFlag.get()) {
            if (event != AdEvent.REFRESHED) return
        }

        // replay and info are captured by the coroutine, which emits to the flow before LiveData
        // and updates currentEvent before calling the consumers.
        AppBootstrap.scope.launch(Dispatchers.Main.immediate) {
            stateFlow.tryEmit(event)
            liveState.value = event
            currentEvent = info
            if (replay) primaryConsumer.accept(event)
            if (event.isTerminal()) {
                secondaryConsumer.accept(event)
            }
        }
    }

    override fun onAdReady() {
        dispatchState(AdEvent.READY, StatusInfo.empty)
    }

    class StatusFlags {
        val loadingFlag = SpinLock()
        val errorFlag = SpinLock()
        val successFlag = SpinLock()
        val retryFlag = SpinLock()
    }
}
