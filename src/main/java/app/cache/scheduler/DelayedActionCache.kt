package app.cache.scheduler

import android.os.Handler
import androidx.collection.LruCache
import androidx.collection.ArrayMap
import app.ads.bidding.callback.TaskQueue
import app.codec.decode.decodeString
import app.messaging.dispatch.MessageFilter
import app.bootstrap.service.AppDispatchers as NetworkModule
import app.bootstrap.service.LoadRequest
import app.settings2.Settings2
import com.jra.crypto.NativeStringDecryptor

/**
 * Manages delayed tasks that fire after a configured delay.
 *
 * Tasks are posted to the worker thread and run after `delay + 1000 ms`.
 *
 * Keys cancelled before they are scheduled are remembered in an LRU so the
 * later [schedule] call for such a key is skipped.
 */
class DelayedActionCache {

    private val handler = Handler(NetworkModule.workerThread.looper)
    private val pending          = ArrayMap<String, ExpiryTask>(32)
    private val recentKeys = LruCache<String, Any>(32)

    /** Schedules [action] to fire [delay] + 1000 milliseconds from now, unless [key] was cancelled beforehand. */
    fun schedule(key: String, action: TaskQueue, delay: Long) {
        val logger = Settings2
        val scheduleLogger = logger.withTag(decodeString(byteArrayOf(), 110))
        val scheduleTag = decodeString(byteArrayOf(), 155)
        val message = StringBuilder()
        message.append(decodeString(byteArrayOf(), 99)).append(key)
        scheduleLogger.debug(scheduleTag, message.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 46)).append(delay).append(']').toString())

        synchronized(pending) {
            if (recentKeys.get(key) != null) {
                recentKeys.remove(key)
                logger.withTag(NativeStringDecryptor.decryptToString(byteArrayOf(), 138))
                    .debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 71), decodeString(byteArrayOf(), 49) + key + decodeString(byteArrayOf(), 42))
            } else {
                val task = ExpiryTask(key, action)
                pending.put(key, task)?.let { handler.removeCallbacks(it) }
                handler.postDelayed(task, delay + 1000)
            }
        }
    }

    /** Cancels a pending action, or remembers [key] so a later schedule is ignored. */
    fun cancel(key: String) {
        val logger = Settings2
        logger.withTag(decodeString(byteArrayOf(), 75))
            .debug(NativeStringDecryptor.decryptToString(byteArrayOf(), 61), NativeStringDecryptor.decryptToString(byteArrayOf(), 247) + key + "]")

        synchronized(pending) {
            val task = pending.remove(key)
            if (task != null) handler.removeCallbacks(task)
            else recentKeys.put(key, this)
        }
    }

    /** Posted after the configured delay; dispatches the associated action. */
    inner class ExpiryTask(
        private val key: String,
        private val action: TaskQueue
    ) : Runnable {
        override fun run() {
            synchronized(pending) { pending.remove(key, this) }
            val cfg = LoadRequest(key)
            Settings2.withTag(decodeString(byteArrayOf(), 129))
                .debug(cfg.toString(), decodeString(byteArrayOf(), 118))
            MessageFilter(cfg, action).execute()
        }
    }
}
