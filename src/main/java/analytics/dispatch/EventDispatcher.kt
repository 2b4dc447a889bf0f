/*
 * Fans analytics calls out to a list of EventSink listeners, running each broadcast as a coroutine
 * on a scope that executes one block at a time, off the caller's thread. Listener registration
 * takes the write side of a read-write lock, while each broadcast holds the read side for its
 * whole loop over listeners. send and trackEvent first hand the event synchronously to the
 * reporters from Analytics (and trackEvent also to its publishers), and only then queue it for
 * listeners. An exception from one listener is caught so the rest still receive the call.
 */
package analytics.dispatch

import androidx.collection.ArrayMap
import app.device.info2.DeviceInfo
import app.logging.Logger2 as Logger
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic
import kotlin.text.startsWith

internal class EventDispatcher private constructor () : EventSink {
    /**
     * limitedParallelism(1) keeps launched broadcasts from overlapping one another, and
     * SupervisorJob stops one failed block from cancelling the scope for later calls.
     */
    private val scope: CoroutineScope = CoroutineScope(
            Dispatchers.Default.limitedParallelism(1) + SupervisorJob())

    var isDebug = false
    var logging = false

    var isActive: Boolean = true
        set(newValue) {
            // Each assignment stores the value and then logs it, including when the value is
            // unchanged.
            field = newValue
            Logger.logDebugMessage(NativeStringDecryptor.decrypt(byteArrayOf(), 119),
                NativeStringDecryptor.decrypt(byteArrayOf(), 75) + newValue)
        }

    /** Lock for the list of listeners  */
    private val lock = ReentrantReadWriteLock()

    /** The [EventSink] objects that receive events  */
    val listeners = ArrayList<EventSink>()

    /**
     * Add a listener to the [listeners] list
     *
     * @param listener the listener to add to the list
     */
    fun addListener(listener: EventSink) {
        // A thread holding read locks cannot take the write lock of a ReentrantReadWriteLock and
        // would block forever, so its read holds are released first and restored in finally.
        // Example: a thread holding read twice unlocks twice, locks write, adds, relocks read
        // twice, then unlocks write.
        val rl: Lock = lock.readLock()
        //first unlock reentrant read locks:
        val wHoldCount = lock.writeHoldCount
        // A thread that already holds the write lock may re-enter it directly, so no read holds
        // are released in that case.
        val rHoldCount = if (wHoldCount == 0) lock.readHoldCount else 0
        for (i in 0 until rHoldCount) rl.unlock()
        val wl: Lock = lock.writeLock()
        wl.lock()
        try {
            // Duplicates are ignored; the early return still runs finally, which restores the read
            // holds.
            if (listeners.contains(listener)) return
            this.listeners.add(listener)
        } finally {
            for (i in 0 until rHoldCount) rl.lock()
            wl.unlock()
        }
    }

    /**
     * Remove a listener from the [listeners] list
     *
     * @param listener the listener to remove from the list
     */
    fun removeListener(listener: EventSink) {
        val rl: Lock = lock.readLock()
        //first unlock reentrant read locks:
        val wHoldCount = lock.writeHoldCount
        val rHoldCount = if (wHoldCount == 0) lock.readHoldCount else 0
        for (i in 0 until rHoldCount) rl.unlock()
        val wl : Lock = lock.writeLock()
        wl.lock()
        try {
            // Removes the first equal entry; an absent listener changes nothing.
            listeners.remove(listener)
        } finally {
            for (i in 0 until rHoldCount) rl.lock()
            wl.unlock()
        }
    }

    override fun setBatchSize(limit: Int) {
        // Returns at once; listeners receive the limit later on the scope's thread, and any that
        // throw are printed and skipped.
        scope.launch {
            val rl: Lock = lock.readLock()
            rl.lock()
            try {
                for (rec in listeners) {
                    try {
                        rec.setBatchSize(limit)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } finally {
                rl.unlock()
            }
        }
    }

    override fun setTimeout(time: Int) {
        scope.launch {
            val rl: Lock = lock.readLock()
            rl.lock()
            try {
                for (rec in listeners) {
                    try {
                        rec.setTimeout(time)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } finally {
                rl.unlock()
            }
        }
    }

    override fun setFlushInterval(millis: Int) {
        scope.launch {
            val rl: Lock = lock.readLock()
            rl.lock()
            try {
                for (rec in listeners) {
                    try {
                        rec.setFlushInterval(millis)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } finally {
                rl.unlock()
            }
        }
    }

    @Deprecated("use send with eventType", replaceWith = ReplaceWith("send"))
    fun sendEvent(category: String, action: String, pairs: Map<String, String>) {
        // Forwards to trackEvent with a fixed label, so the pairs gain device info like any
        // tracked event.
        trackEvent(category, action, decodeString(byteArrayOf(), 231), pairs)
    }

    override fun send(eventType: String) {
        // Unlike trackEvent, params start from device info alone, with no caller entries.
        val params: ArrayMap<String, Any> = ArrayMap()
        params.putAll(DeviceInfo.getDeviceInfo())
        // The action passed on is one of two fixed values, chosen by whether eventType starts with
        // a given prefix.
        val type = if (eventType.startsWith(decodeString(byteArrayOf(), 64)))
            decodeString(byteArrayOf(), 91) else decodeString(byteArrayOf(), 62)

        // Reporters run synchronously on the caller's thread before any listener is queued.
        for (reporter in Analytics.getInstance().getListeners()) {
            reporter.report(eventType, type, decodeString(byteArrayOf(), 250), params)
        }

        scope.launch {
            val rl: Lock = lock.readLock()
            rl.lock()
            try {
                for (rec in listeners) {
                    try {
                        rec.trackEvent(eventType, type, NativeStringDecryptor.decrypt(byteArrayOf(), 199), params)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The same map instance was given to reporters and listeners, so anything keeping
                // a reference afterwards sees it empty.
                params.clear()
            } finally {
                rl.unlock()
            }
        }
    }

    override fun trackEvent(category: String, action: String, label: String, map: Map<String, Any>) {
        val params: ArrayMap<String, Any> = ArrayMap()
        params.putAll(map)
        //add deviceInfo to map:
        params.putAll(DeviceInfo.getDeviceInfo())
        params[decodeString(byteArrayOf(), 46)] = action
        params[decodeString(byteArrayOf(), 40)] = label

        for (reporter in Analytics.getInstance().getListeners()) {
            reporter.report(category, action, label, params)
        }

        val publishers = Analytics.getInstance().getDelegates()
        if (publishers.isNotEmpty()) {
            var result: Publisher2.SendResult? = null
            try {
                // Publishers run in order and the first unsuccessful result ends the loop.
                // Example: A succeeds and B fails, so B's result is logged and listeners are
                // skipped; if B throws instead, result stays null and listeners still get the
                // event.
                for (publisher in publishers) {
                    val r = publisher.publish(category, action, label, params)
                    if (!r.isSuccess()) {
                        result = r
                        break
                    }
                }
            } catch (e: Exception) {
                Logger.logErrorThrowable(NativeStringDecryptor.decrypt(byteArrayOf(), 215),
                    NativeStringDecryptor.decrypt(byteArrayOf(), 5) + category + ")", e)
            }
            // the first publisher that does not succeed stops the event here
            if (result != null) {
                val tag = decodeString(byteArrayOf(), 153)
                val builder = StringBuilder()
                builder.append(decodeString(byteArrayOf(), 190)).append(category)
                Logger.logInfo(tag, builder.append(NativeStringDecryptor.decrypt(byteArrayOf(), 122))
                    .append(result.code)
                    .append(decodeString(byteArrayOf(), 89)).append(result.message)
                    .append(']').toString())
                // Skipping the launch means no listener sees an event that a publisher did not
                // accept.
                return
            }
        }
        scope.launch {
            val rl: Lock = lock.readLock()
            rl.lock()
            try {
                for (rec in listeners) {
                    try {
                        rec.trackEvent(category, action, label, params)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                params.clear()
            } finally {
                rl.unlock()
            }
        }
    }

    override fun mergeParams(newParams: Map<String, Any>, oldParams: Map<String, String>?): Map<String, String> {
        // Delegates to the interface's default merge.
        return super.mergeParams(newParams, oldParams)
    }

    /** Flush all listeners  */
    override fun flush() {
        scope.launch {
            val rl: Lock = lock.readLock()
            rl.lock()
            try {
                for (rec in listeners) {
                    try {
                        // Unlike the other broadcasts, a failing flush is dropped without
                        // printing.
                        rec.flush()
                    } catch (e: Exception) {
                    }
                }
            } finally {
                rl.unlock()
            }
        }
    }

    companion object {
        @JvmStatic
        val eventDispatcher by lazy {
            EventDispatcher()
        }
    }
}
