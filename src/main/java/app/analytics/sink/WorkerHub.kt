/*
 * Runs coroutine work on one background thread made on demand. A call to scope(), dispatcher() or
 * looper() starts a HandlerThread. A Handler on that thread's looper backs the dispatcher, and the
 * scope is built on that dispatcher. Each lazy uses Kotlin's default synchronized mode, so each
 * instance makes at most one thread, handler, dispatcher and scope.
 */
package app.analytics.sink

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

class WorkerHub {

    companion object {
        fun warmUp() {
        }
    }

    private val clientLazy = lazy {
        HandlerThread(NativeStringDecryptor.decryptToString(byteArrayOf(), 26)).apply {
            // The thread is started inside the lazy, so handler() and looper() always read the
            // looper of a running thread.
            start()
        }
    }

    private val handlerLazy = lazy { Handler(thread().looper) }

    private val primaryTag = lazy { handler().asCoroutineDispatcher() }

    fun dispatcher(): HandlerDispatcher = primaryTag.value

    private val scopeLazy = lazy {
        CoroutineScope(dispatcher())
    }

    fun scope(): CoroutineScope = scopeLazy.value

    private fun thread(): HandlerThread = clientLazy.value

    private fun handler(): Handler = handlerLazy.value

    fun looper(): Looper = thread().looper
}
