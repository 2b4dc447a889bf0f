/*
 * Holds a background HandlerThread, a read-write lock and a small hash map behind a nullable
 * static instance field.
 */
package app.thread

import android.os.Handler
import android.os.HandlerThread
import app.codec.decode.decodeString
import java.util.concurrent.locks.ReentrantReadWriteLock

class AsyncWriter private constructor() {

    /**
     * The thread is started inside apply so that it runs before the init block below reads its
     * looper.
     */
    private val handlerThread: HandlerThread by lazy {
        HandlerThread(decodeString(byteArrayOf(), 19)).apply {
            start()
        }
    }

    init {
        Handler(handlerThread.looper)
    }
    private val lock = ReentrantReadWriteLock()
    private val cache = HashMap<Any,Any>(16)

    companion object {
        @JvmField
        var instance: AsyncWriter? = null
    }
}
