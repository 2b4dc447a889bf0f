/*
 * Base class for a task bound to an AsyncResult, in which start and stop are paired through a
 * SpinLock. Only a start that takes the lock runs, and only a stop that releases it acts.
 * Subclasses hook in through shouldRetry, onStart, onStarted and onActivated. At start, an
 * ObserverRegistry of AdStateListener instances is given callbacks that call onAdReady on
 * registered listeners. The state moves from CREATED to STARTED to STOPPED.
 */
package app.action.lifecycle

import androidx.lifecycle.LifecycleOwner
import app.ads.bidding.ad.AdStateListener
import app.bootstrap.service.ObserverRegistry
import app.bootstrap.service.asLoadRequest as toLoadRequest
import app.codec.decode.decodeString
import app.events.tasks.core.SpinLock
import app.log.ScopedLogger
import app.settings2.Settings2 as LogTag
import app.session.request.AsyncResult
import app.session.request.task.state.TaskState
import com.jra.crypto.NativeStringDecryptor
import java.util.concurrent.atomic.AtomicInteger

abstract class LifecycleBoundTask(val context: AsyncResult, val tag: String) {
    var state: TaskState = TaskState.CREATED
        private set
    /**
     * stop closes this job when it is set; this class never assigns it.
     */
    var pendingJob: WorkerPool? = null
    private val logger = LogTag.withTag(decodeString(byteArrayOf(), 248))
    val gate = SpinLock()
    val observers = ObserverRegistry<AdStateListener>()
    /**
     * Counts the starts that won the lock and is never reset, so the third such start passes 3 to
     * shouldRetry.
     */
    private val startCount = AtomicInteger()

    private val callbacks = object : ObserverRegistry.Listener<AdStateListener> {
        override fun onRegistered(listener: AdStateListener) {
            listener.onAdReady()
        }

        override fun onUnregistered(listener: AdStateListener) {
        }
    }

    companion object {
        @JvmStatic
        fun warmUp() {
        }
    }

    open fun getCurrentState(): TaskState {
        return state
    }

    open fun observerCallbacks(): ObserverRegistry.Listener<AdStateListener> {
        return callbacks
    }

    open fun start() {
        if (!gate.tryLock()) {
            return
        }
        // When a subclass refuses the attempt, stop releases the lock at once and marks the task
        // STOPPED.
        if (!shouldRetry(startCount.incrementAndGet())) {
            stop()
            return
        }
        state = TaskState.STARTED
        createLogger()
            .error("${context}" + decodeString(byteArrayOf(), 177) + context.toLoadRequest().isDone + NativeStringDecryptor.decryptToString(byteArrayOf(), 200) + describe() + decodeString(byteArrayOf(), 49))
        // The callbacks are installed before the subclass hooks run.
        observers.setListener(observerCallbacks())
        onStart()
        onStarted()
    }

    open fun baseLogger(): ScopedLogger {
        return logger
    }

    open fun createLogger(): ScopedLogger.TagLogger {
        return baseLogger().getLogger()
    }

    open fun describe(): String {
        return NativeStringDecryptor.decryptToString(byteArrayOf(), 197) + tag + decodeString(byteArrayOf(), 47) + context.toLoadRequest().url + "]"
    }

    /**
     * A non-null owner ties the registration to that lifecycle; otherwise a plain registration is
     * made.
     */
    open fun observe(listener: AdStateListener, owner: LifecycleOwner?) {
        if (owner != null) {
            observers.registerWithLifecycle(listener, owner)
        } else {
            observers.register(listener)
        }
    }

    open fun stop() {
        if (!gate.tryUnlock()) {
            return
        }
        pendingJob?.close()
        // The STOPPED check keeps the log line and onActivated from running twice for one task.
        if (state != TaskState.STOPPED) {
            state = TaskState.STOPPED
            createLogger()
                .error("${context}" + decodeString(byteArrayOf(), 77) + context.toLoadRequest().isDone + NativeStringDecryptor.decryptToString(byteArrayOf(), 112) + describe() + NativeStringDecryptor.decryptToString(byteArrayOf(), 149))
            onActivated()
        }
    }

    open fun onEvent(event: FieldReader) {
    }

    /**
     * By default every attempt is allowed, whatever the count.
     */
    open fun shouldRetry(attempt: Int): Boolean {
        return true
    }

    open fun onActivated() {
    }

    open fun onStart() {
    }

    open fun onStarted() {
    }

    /**
     * Passes each of the registry's observed keys to consumer.
     */
    fun forEachObserver(consumer: (AdStateListener) -> Unit) {
        observers.getObservedKeys().forEach(consumer)
    }

    open fun addObserver(listener: AdStateListener) {
        observers.register(listener)
    }
}
