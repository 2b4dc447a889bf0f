/*
 * Fans out log messages to registered SdkLogger listeners on a single lazily started background
 * HandlerThread. error, info and debug only post a task, so callers do not wait on listeners. The
 * dispatch methods run on that thread in posting order and walk a copy-on-write list, so listeners
 * can be added or removed from any thread. A listener that throws an Exception is reported through
 * ChannelNameHolder, and the remaining listeners still receive the message.
 */
package app.device.ipinfo

import android.os.Handler
import android.os.HandlerThread
import app.analytics.sink.ChannelNameHolder
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import java.util.concurrent.CopyOnWriteArrayList

object LogDispatcher {

    /**
     * Started by the first log call, which first touches the handler; nothing here quits it.
     */
    private val thread: HandlerThread by lazy {
        HandlerThread(decodeString(byteArrayOf(), 143)).apply {
            start()
        }
    }

    private val handler: Handler by lazy {
        Handler(thread.looper)
    }

    /**
     * Each loop iterates a snapshot, so a change made during a dispatch applies only to later
     * messages.
     */
    private val listeners = CopyOnWriteArrayList<SdkLogger>()

    /**
     * 添加日志监听器（线程安全）
     * @param logger 实现 SdkLogger 接口的回调
     */
    fun addListener(logger: SdkLogger): Boolean {
        // Returns false, adding nothing, when the same listener is already present.
        return listeners.addIfAbsent(logger)
    }

    /**
     * 移除日志监听器
     * @param logger 之前添加的监听器（同一个引用）
     */
    fun removeListener(logger: SdkLogger): Boolean {
        return listeners.remove(logger)
    }

    /**
     * 异步发送 Error 级别日志到所有监听器
     */
    fun error(consoleLog: String, isReport: Boolean, throwable: Throwable?) {
        handler.post { dispatchError(consoleLog, isReport, throwable) }
    }

    /**
     * 异步发送 Info 级别日志到所有监听器
     */
    fun info(message: String) {
        handler.post { dispatchInfo(message) }
    }

    /**
     * 异步发送 Debug 级别日志到所有监听器
     */
    fun debug(message: String) {
        handler.post { dispatchDebug(message) }
    }

    // ---- 内部分发方法 ----
    private fun dispatchError(consoleLog: String, isReport: Boolean, throwable: Throwable?) {
        for (listener in listeners) {
            try {
                listener.logFailure(consoleLog, isReport, throwable)
            } catch (e: Exception) {
                // Only Exception is caught here; an Error thrown by a listener is not handled in
                // this loop.
                ChannelNameHolder.error( NativeStringDecryptor.decryptToString(byteArrayOf(), 129),  decodeString(byteArrayOf(), 3), e)
            }
        }
    }

    private fun dispatchInfo(message: String) {
        for (listener in listeners) {
            try {
                listener.logEvent(message)
            } catch (e: Exception) {
                ChannelNameHolder.error( NativeStringDecryptor.decryptToString(byteArrayOf(), 182),  NativeStringDecryptor.decryptToString(byteArrayOf(), 94), e)
            }
        }
    }

    private fun dispatchDebug(message: String) {
        for (listener in listeners) {
            try {
                listener.logMessage(message)
            } catch (e: Exception) {
                ChannelNameHolder.error( decodeString(byteArrayOf(), 79),  decodeString(byteArrayOf(), 147), e)
            }
        }
    }
}
