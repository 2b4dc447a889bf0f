/*
 * Drives one ad-load attempt: execute() runs once, gets an item from the lookup, starts it loading
 * on the main thread and arms a timeout timer. Load results come back through ResultChannel, which
 * ignores callbacks once the timeout has fired and publishes LOADING, LOADED or FAILED states
 * through StateNotifier. Loaded items go to registerLoaded, which queues them in the TaskRegistry
 * cache. The anonymous state listener then follows each queued item as it is added, removed or
 * updated, feeding EventBus, analytics and the per-unit LoadCounters. Several SpinLocks act as
 * one-shot flags, so execution, the timeout and each analytics report happen at most once per
 * instance.
 */
package app.action.lifecycle

import android.os.SystemClock
import androidx.collection.arrayMapOf
import app.action.AdTypeMapping
import app.action.LoaderRuntime
import app.action.state.LoadCounters
import app.action.state.StateNotifier
import app.ads.bidding.ad.AdItem as ResultItem
import app.ads.bidding.ad.AdStateListener as ResultListener
import app.ads.model2.items.Item as AdItem
import app.analytics2.AnalyticsTracker
import app.analytics2.EventReporter
import app.events.tasks.core.SpinLock
import app.events.tasks.core.SuspendTask
import app.core.network.NetworkItem
import app.core.timer.DelayedTimer
import app.tasks.runner.registry.TaskRegistry
import app.events.bus.EventBus
import app.model.listener.FixedTask
import app.model.listener.ItemListener as StateListener
import app.model.listener.StateListenerAdapter
import app.model.listener.Task as TrackedTask
import app.session.AdSession
import app.session.LoadState
import app.session.request.AsyncResult
import app.settings2.Settings2
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import java.util.concurrent.atomic.AtomicReference
import kotlin.ranges.coerceAtLeast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.Pair
import kotlin.to

open class FieldReader(
    private val id: Int,
    val asyncResult: AsyncResult,
    private val primaryTag: String,
    val lookup: ConfigLookup,
) : SuspendTask {

    // Guards execute() so that loading starts only once.
    private val settingsLock = SpinLock()
    // The tag is primaryTag plus a fixed suffix, wrapped by Settings2; the logger below is derived
    // from it, so every log line of this instance carries the same tag.
    private val logTag = run {
        val base = StringBuilder().append(primaryTag).append(NativeStringDecryptor.decrypt(byteArrayOf(), 33)).toString()
        Settings2.withTag(base)
    }
    private val logger = logTag.getLogger()
    val idText = id.toString()
    // Holds the first item that execute() obtained; handleTimeout destroys it and reportFailure
    // reads its request id, and both handle a still-empty reference.
    val resultRef = AtomicReference<ResultItem>()
    // Open so subclasses can swap in their own callbacks; execute() reads it once and passes it to
    // tryShow.
    open val resultListener: ResultListener = ResultChannel(this)
    // Attached to each queued TrackedTask by registerLoaded through swapListener, so these
    // callbacks fire for items already in the cache queue, not for the initial load.
    open val stateListener: StateListener = object : StateListenerAdapter() {
        override fun onAdded(item: AdItem) {
            super.onAdded(item)
            logger.info(asyncResult.toString() + decodeString(byteArrayOf(), 73) + primaryId() + decodeString(byteArrayOf(), 71) + item.adItem + "]")
            // The attempt delay is the item's timeout scaled down by a random factor in 0.85 to
            // 1.0; a 10000 ms timeout with factor 0.9 gives 9000.
            val factor = LoaderRuntime.randomFloat(0.85f, 1.0f)
            var finalDelayMs: Int
            finalDelayMs = (item.adItem.getTimeout() * factor).toInt()

            EventBus.setAttempts(item.adItem, finalDelayMs)

            // In the base class setDelay only logs, so this call matters only for subclasses that
            // override it.
            setDelay(1000L)
            onTimeoutCleanup(item)
        }

        // Cancels whatever the cache's monitor scheduled under this item's id, which
        // registerLoaded set up through schedule.
        private fun onTimeoutCleanup(item: AdItem) {
            TaskRegistry.INSTANCE.getCache().primaryTag.cancel(item.id)
        }

        // Resets the item, runs the overridable consumption hook and then records a success for
        // this unit.
        override fun onRemoved(item: AdItem) {
            super.onRemoved(item)
            val owner = item.adItem
            owner.reset()
            logger.info(asyncResult.toString() + NativeStringDecryptor.decrypt(byteArrayOf(), 107) + primaryId() + decodeString(byteArrayOf(), 121) + item.adItem + "]")
            onRemovedInternal(item)
            LoadCounters.forUnit(unitId()).recordSuccess()
        }

        // Marks the attempt failed, sends an EventBus event, cancels the monitor entry and reports
        // the error to analytics, with the error text possibly extended first.
        override fun onUpdated(task: AdItem, errorString: String) {
            val builder = StringBuilder()
            builder.append(asyncResult)
            builder.append(decodeString(byteArrayOf(), 236))
            builder.append(primaryId())
            builder.append(decodeString(byteArrayOf(), 181)).append(errorString)
            logger.error(
                builder.append(NativeStringDecryptor.decrypt(byteArrayOf(), 166)).append(task.adItem)
                    .append(decodeString(byteArrayOf(), 50)).toString()
            )
            markFailed()
            // Failure delays use a higher random factor of 1.2 to 1.5; a 10000 ms timeout gives a
            // value between 12000 and 15000.
            val updatedStub = LoaderRuntime.randomFloat(1.2f, 1.5f)
            val finalDelayMs: Int
            finalDelayMs = (task.adItem.getTimeout() * updatedStub).toInt()

            EventBus.sendEvent(
                task.adItem,
                finalDelayMs,
                EventBus.codeOf(errorString),
                NativeStringDecryptor.decrypt(byteArrayOf(), 106),
                errorString
            )
            onTimeoutCleanup(task)
            var errorDescription: String = errorString
            // The extra suffix applies only to a FixedTask with priority 50203, which is the task
            // rejectBelowFloor builds, and only for one specific error string.
            if (errorString == decodeString(byteArrayOf(), 227)) {
                if (task is FixedTask) {
                    if (task.priority == 50203) {
                        val sb = StringBuilder().append(errorString)
                        val updatedSb = sb.append(decodeString(byteArrayOf(), 82)).toString()
                        errorDescription = updatedSb
                    }
                }
            }

            if (errorString == NativeStringDecryptor.decrypt(byteArrayOf(), 220)) {
                EventReporter.onErrorEvent(task.adItem, errorDescription)
            }

            // Sent for every update, using errorDescription so that any suffix added above is
            // included.
            AnalyticsTracker.sendEvent(
                task.adItem,
                NativeStringDecryptor.decrypt(byteArrayOf(), 234),
                "",
                arrayMapOf(NativeStringDecryptor.decrypt(byteArrayOf(), 236) to errorDescription)
            )
        }
    }

    // Default timeout of 15000 ms; extendTimeout may raise it, and arm() reads it when the timer
    // starts, so changes after arming have no effect on the running timer.
    open var timeoutMs = 15000L
    private val timeoutHolder = TimeoutHolder(this)
    // Three one-shot locks that separately limit reportFailure, reportLoadStart and reportStatus
    // to one send each.
    private val stateStore = SetStateLambda()

    // Default handling when a queued item is removed: sends an analytics event, marks the item
    // consumed and clears its stored error message.
    open fun onRemovedInternal(item: AdItem) {
        AnalyticsTracker.sendEvent(item.adItem, NativeStringDecryptor.decrypt(byteArrayOf(), 3))
        val reporter = EventReporter
        reporter.onConsumed(item.adItem)
        reporter.setErrorMessage(item.adItem, "")
    }

    // Only logs here; subclasses may react to the delay.
    open fun setDelay(ms: Long) {
        logger.debug(asyncResult.toString() + decodeString(byteArrayOf(), 76) + id + decodeString(byteArrayOf(), 154))
    }

    open fun stopTimer() {
        timeoutHolder.cancel()
    }

    // Every failure path (disabled, lookup error, timeout, load error, fail) goes through here, so
    // the failure counter for the unit is incremented once per call.
    open fun markFailed() {
        setDelay(30000L)
        LoadCounters.forUnit(unitId()).recordFailure()
    }

    // Couples the DelayedTimer with its one-shot action; the flag lock is taken only when the
    // timer actually fires.
    class TimeoutHolder(private val thi: FieldReader) {
        private val flag = SpinLock()
        private val action: SuspendTask = TimeoutAction(this, thi)
        private val timer = DelayedTimer.create(action)

        /**
         * True once the timeout action has run, which is what ResultChannel checks to drop late
         * callbacks.
         */
        fun isActive(): Boolean {
            return flag.isLocked()
        }

        fun timer() = timer

        fun arm() {
            timer.start(thi.timeoutMs)
        }

        fun cancel() {
            timer.cancel()
        }

        fun action(): SuspendTask {
            return action
        }

        // Runs when the timer elapses; the flag lets the timeout fire only once.
        class TimeoutAction(private val timo: TimeoutHolder, private val thi: FieldReader) : SuspendTask {
            override suspend fun execute() {
                if (!timo.flag.tryLock()) return
                thi.handleTimeout()
            }
        }
    }

    // Receives load callbacks for the item started in execute() and routes them back into the
    // owning FieldReader.
    class ResultChannel(private val thi: FieldReader) : ResultListener {
        /**
         * Returns true when the timeout already fired, logging that the callback came too late.
         */
        private fun onTimeout(): Boolean {
            val timedOut = thi.timeoutHolder.isActive()
            if (timedOut) {
                thi.logger.error(
                    thi.asyncResult.toString() + NativeStringDecryptor.decrypt(byteArrayOf(), 11) + thi.primaryId() +
                        decodeString(byteArrayOf(), 138)
                )
            }
            return timedOut
        }

        override fun onAdFailed2(code: Int, message: String) {
            val builder = StringBuilder()
            builder.append(thi.asyncResult)
            builder.append(decodeString(byteArrayOf(), 44))
            builder.append(thi.primaryId())
            builder.append(decodeString(byteArrayOf(), 54))
            builder.append(thi.config())
            builder.append(decodeString(byteArrayOf(), 170)).append(code)
            thi.logger.error(builder.append(decodeString(byteArrayOf(), 46)).append(message).append(')').toString())
            // After a timeout, handleTimeout has already called fail, so only the one-shot failure
            // report is sent here instead of failing a second time.
            if (onTimeout()) {
                thi.reportFailure(code, message)
                return
            }
            thi.fail(code, message, true)
        }

        override fun onAdLoaded2(item: ResultItem) {
            thi.logger.info(
                thi.asyncResult.toString() + NativeStringDecryptor.decrypt(byteArrayOf(), 87) + thi.primaryId() +
                    decodeString(byteArrayOf(), 81) + thi.config() + "]"
            )
            thi.reportStatus(item)
            // A rejected bid has already been routed to stateListener.onUpdated and the timer
            // stopped, so nothing else happens here.
            if (thi.rejectBelowFloor(item)) {
                thi.logger.error(
                    thi.asyncResult.toString() + NativeStringDecryptor.decrypt(byteArrayOf(), 204) + thi.primaryId() +
                        NativeStringDecryptor.decrypt(byteArrayOf(), 208) + item + "]"
                )
                return
            }
            // The timeout is checked again inside the coroutine because the timer may fire between
            // the callback and this launch running.
            LoaderRuntime.scope().launch {
                if (onTimeout()) return@launch
                thi.dispatchLoaded(item)
                // The timer is stopped only after dispatchLoaded has registered the item.
                thi.stopTimer()
                StateNotifier.getInstance().publish(
                    AdTypeMapping.slotOf(thi.asyncResult),
                    thi.asyncResult,
                    LoadState.LOADED,
                    thi.idText,
                    thi.config(),
                    item,
                    AdTypeMapping.categoryOf(thi.asyncResult)
                )
            }
        }

        /**
         * Sends the load-start event at most once, then publishes LOADING unless the timeout has
         * already fired.
         */
        override fun onAdReady() {
            thi.logger.info(
                thi.asyncResult.toString() + decodeString(byteArrayOf(), 24) + thi.primaryId() +
                    decodeString(byteArrayOf(), 56) + thi.config() + "]"
            )
            thi.reportLoadStart()
            if (onTimeout()) {
                return
            }
            StateNotifier.getInstance().publish(
                AdTypeMapping.slotOf(thi.asyncResult),
                thi.asyncResult,
                LoadState.LOADING,
                thi.idText,
                thi.config(),
                null,
                AdTypeMapping.categoryOf(thi.asyncResult)
            )
        }
    }

    // Casts the lookup to SessionLookup; a lookup of any other type throws ClassCastException here
    // and in every caller such as unitId or fail.
    fun config(): AdSession {
        return (lookup as SessionLookup).getSession()
    }

    // True once execute() has taken its lock, even if it then failed or returned early.
    fun isRunningNow() = settingsLock.isLocked()

    fun unitId(): String = config().getUnitId()

    open fun isEnabled(): Boolean = true

    // Creates the item, starts loading it on the main thread and arms the timeout.
    override suspend fun execute() {
        // A second call returns without doing anything, since the lock is never released.
        if (!settingsLock.tryLock()) {
            return
        }
        config().setAttemptId(idText)
        if (!isEnabled()) {
            logger.error(asyncResult.toString() + decodeString(byteArrayOf(), 89) + id + NativeStringDecryptor.decrypt(byteArrayOf(), 255))
            markFailed()
            stopTimer()
            return
        }
        logger.debug(asyncResult.toString() + NativeStringDecryptor.decrypt(byteArrayOf(), 49) + id + decodeString(byteArrayOf(), 231))
        val item: ResultItem
        try {
            // Any exception from the lookup ends the attempt as failed without arming the timer.
            item = lookup.getItem()
        } catch (e: Exception) {
            logger.error(
                asyncResult.toString() + NativeStringDecryptor.decrypt(byteArrayOf(), 203) + id +
                    NativeStringDecryptor.decrypt(byteArrayOf(), 152) + e.message
            )
            markFailed()
            stopTimer()
            return
        }
        // compareAndSet keeps the first stored item; a value already present is not replaced.
        resultRef.compareAndSet(null, item)
        val listener = resultListener
        // Starting the load, extending the timeout and arming run together on the main thread;
        // arming must follow extendTimeout because arm reads timeoutMs.
        withContext(Dispatchers.Main.immediate) {
            val attemptId = idText
            config().setAttemptId(attemptId)
            (item as? NetworkItem)?.setRequestId(attemptId)
            item.tryShow(null, listener)
            val loadTimeoutMs = (item as? NetworkItem)?.getLoadTimeoutMs() ?: 0L
            // The network's own load timeout wins when longer: with the default 15000 ms and a
            // 20000 ms load timeout, the timer becomes 28000 ms; a 10000 ms load timeout leaves
            // 15000.
            if (loadTimeoutMs > timeoutMs) {
                extendTimeout(loadTimeoutMs + 8000L)
            }
            timeoutHolder.arm()
            val count = LoadCounters.forUnit(unitId()).count()
            (item as? NetworkItem)?.getRequestInfo()?.setAttempt(count)
        }
    }

    // Runs registration on the main dispatcher under its own SupervisorJob, so a failure there is
    // not tied to the caller's job.
    open suspend fun dispatchLoaded(item: ResultItem) {
        withContext(SupervisorJob() + Dispatchers.Main) {
            registerLoaded(item)
        }
    }

    // Default reports a non-bidding item with price 0; subclasses override it to mark bidding
    // items.
    open fun bidResult(item: ResultItem): Pair<Boolean, Int> {
        return false to 0
    }

    // Wraps the loaded item in a TrackedTask, adds it to the cache queue for this session and
    // result, and schedules it with the cache monitor.
    open fun registerLoaded(item: ResultItem) {
        val lookup = this.lookup
        // Uses an empty session id when the lookup is not a SessionLookup, so such items are
        // queued under that empty key.
        val sessionId = if (lookup is SessionLookup) lookup.getSession().getSessionId() else ""
        val builder = StringBuilder()
        builder.append(asyncResult)
        builder.append(NativeStringDecryptor.decrypt(byteArrayOf(), 192))
        builder.append(id)
        builder.append(decodeString(byteArrayOf(), 161)).append(sessionId)
        logger.info(builder.append(decodeString(byteArrayOf(), 76)).append(item).toString())
        val cache = TaskRegistry.INSTANCE.getCache()
        val group = cache.queueFor(sessionId, asyncResult.result)
        val (isBidding, price) = bidResult(item)
        val tracked = TrackedTask(item, asyncResult, id.toString())
        if (isBidding) {
            tracked.setKind(AdItem.Kind.BIDDING)
            val builder4 = StringBuilder()
            builder4.append(asyncResult)
            builder4.append(decodeString(byteArrayOf(), 172))
            builder4.append(id)
            builder4.append(decodeString(byteArrayOf(), 41)).append(price)
            builder4.append(decodeString(byteArrayOf(), 228)).append(sessionId)
            logger.info(builder4.append(NativeStringDecryptor.decrypt(byteArrayOf(), 34)).append(item).toString())
        }
        // Debug items get a 30000 ms delay on the tracked task.
        if (item.adInfo.debug) {
            tracked.setDelay(30000L)
        }
        // From here on the queue's add, remove and update events arrive in stateListener.
        tracked.swapListener(stateListener)
        group.add(tracked)
        val monitor = cache.primaryTag
        val startedAt = tracked.getStartTime()
        // abs keeps the elapsed time non-negative if the start time lies ahead of the clock.
        val elapsed = Math.abs(SystemClock.elapsedRealtime() - startedAt)
        monitor.schedule(tracked.id, group, elapsed)
    }

    // The bid floor: the price the source's rid gives.
    private fun floorPrice(item: ResultItem): Int = item.adInfo.type?.getCpmCents() ?: 0

    // Rejects a bid whose price is below the floor.
    open fun rejectBelowFloor(item: ResultItem): Boolean {
        // Rejection only applies to debug items; a debug item with priority 40 and a floor of 50
        // is rejected, while any non-debug item passes.
        if (item.adInfo.debug && item.getPriority() < floorPrice(item)) {
            logger.error(
                asyncResult.toString() + decodeString(byteArrayOf(), 156) + id +
                    NativeStringDecryptor.decrypt(byteArrayOf(), 14) + item.getPriority() +
                    NativeStringDecryptor.decrypt(byteArrayOf(), 58) + floorPrice(item) + "]"
            )
            // Routes the rejection through the regular update path, which marks the attempt failed
            // and reports it to analytics.
            stateListener.onUpdated(
                FixedTask(item, asyncResult, id.toString(), 50203),
                NativeStringDecryptor.decrypt(byteArrayOf(), 147)
            )
            stopTimer()
            return true
        }
        return false
    }

    // Called at most once, by TimeoutAction; destroys any stored item and fails with code 50202.
    open fun handleTimeout() {
        logger.error(asyncResult.toString() + decodeString(byteArrayOf(), 6) + id + NativeStringDecryptor.decrypt(byteArrayOf(), 23))
        resultRef.get()?.destroy()
        AnalyticsTracker.sendEvent(config(), NativeStringDecryptor.decrypt(byteArrayOf(), 53))
        // Passes report=false, so the one-shot failure report is left to a late onAdFailed2
        // callback.
        fail(50202, decodeString(byteArrayOf(), 232), false)
    }

    // The timeout never drops below 8000 ms: a request for 5000 ms sets it to 8000.
    open fun extendTimeout(ms: Long) {
        timeoutMs = ms.coerceAtLeast(8000L)
    }

    // Marks failure, stops the timer, optionally sends the one-shot report and publishes FAILED
    // with a message built from the code and text.
    fun fail(code: Int, message: String, report: Boolean) {
        markFailed()
        stopTimer()
        if (report) {
            reportFailure(code, message)
        }
        val notifier = StateNotifier.getInstance()
        val slot = AdTypeMapping.slotOf(asyncResult)
        val session = config()
        val category = AdTypeMapping.categoryOf(asyncResult)
        val builder = StringBuilder()
        builder.append(decodeString(byteArrayOf(), 145)).append(code)
        notifier.publish(
            slot,
            asyncResult,
            LoadState.FAILED,
            idText,
            session,
            null,
            category,
            builder.append(decodeString(byteArrayOf(), 27)).append(message).append(')').toString()
        )
    }

    // Reports the failure once per instance.
    fun reportFailure(code: Int, message: String) {
        // Only the first call per instance sends anything; later failures are silently dropped.
        if (stateStore.settings().tryLock()) {
            val current = resultRef.get()
            var requestId: String? = null
            // The request id is taken only when the stored item is a NetworkItem with request
            // info; otherwise an empty string is sent.
            val networkItem = current as? NetworkItem
            if (networkItem != null) {
                val info = networkItem.getRequestInfo()
                if (info != null) {
                    requestId = info.getRequestId()
                }
            }
            val tracker = AnalyticsTracker
            tracker.sendEvent(
                config(),
                decodeString(byteArrayOf(), 78),
                "",
                tracker.createParamMap(code, message, requestId ?: "")
            )
            EventReporter.onFailedItem(resultRef.get())
        }
    }

    // Sends the load-start analytics event only on the first call.
    fun reportLoadStart() {
        if (stateStore.run().tryLock()) {
            AnalyticsTracker.sendEvent(config(), decodeString(byteArrayOf(), 137))
        }
    }

    // Each accessor hands out a different lock, so the three report paths never block one another.
    class SetStateLambda {
        private val settings = SpinLock()
        private val callback = SpinLock()
        private val run = SpinLock()
        fun settings() = run
        fun run() = settings
        fun callback() = callback
    }

    fun readTagName() = primaryTag

    fun primaryId() = id

    // Sends the loaded-item event only for the first loaded callback of this instance.
    private fun reportStatus(item: ResultItem) {
        if (stateStore.callback().tryLock()) {
            AnalyticsTracker.sendEvent(item, NativeStringDecryptor.decrypt(byteArrayOf(), 83))
        }
    }
}
