/*
 * Supplies the app's coroutine dispatchers and scopes: an IO dispatcher with a cap on parallel
 * work, and a dispatcher bound to one dedicated HandlerThread. The thread and its dispatcher are
 * built on first access, so the worker thread does not exist until something asks for it.
 */
package app.bootstrap.service

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object AppDispatchers {

    // ── IO dispatcher (capped at 64 threads) ──────────────────────────────────

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(64)

    /**
     * Each call makes a new scope with its own SupervisorJob, so a failing child does not cancel
     * its siblings and cancelling one scope leaves the others running.
     */
    fun createIoScope(): CoroutineScope =
        CoroutineScope(SupervisorJob() + ioDispatcher)

    // ── Dispatcher running on the background worker thread ───────────────────

    private val mainDispatcherLazy: Lazy<HandlerDispatcher> = lazy {
        createWorkerHandler()
            .asCoroutineDispatcher(NativeStringDecryptor.decryptToString(byteArrayOf(), 4))
    }

    fun getMainDispatcher(): HandlerDispatcher = mainDispatcherLazy.value

    fun createMainScope(): CoroutineScope =
        CoroutineScope(SupervisorJob() + getMainDispatcher())

    // ── Background worker thread (lazy, single dedicated thread) ─────────────

    private val workerThreadLazy: Lazy<HandlerThread> = lazy {
        HandlerThread(NativeStringDecryptor.decryptToString(byteArrayOf(), 201)).apply { start() }
    }

    private fun getWorkerThread(): HandlerThread = workerThreadLazy.value

    fun getWorkerLooper(): Looper = getWorkerThread().looper

    /**
     * Each call returns a new Handler, but all of them post to the same worker looper.
     */
    fun createWorkerHandler(): Handler = Handler(getWorkerThread().looper)

    // ── Shared app-wide handles (callers reach them as AppBootstrap.shared) ──

    val shared: AppDispatchers get() = this

    /** App-wide IO scope for fire-and-forget work. */
    val scope: CoroutineScope by lazy { createIoScope() }

    @get:JvmName("sharedWorkerThread")
    val workerThread: HandlerThread get() = getWorkerThread()

    @JvmStatic fun noOp() {}
}
