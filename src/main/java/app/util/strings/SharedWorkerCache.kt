package app.util.strings

import android.os.Handler
import java.util.concurrent.locks.ReentrantReadWriteLock

class SharedWorkerCache() {
    val lock = ReentrantReadWriteLock()
    val cache = HashMap<Any, Any>(16)

    /** The entries, under the name the web page reads them by. */
    val items: HashMap<Any, Any>
        get() = cache

    companion object {
        var instance: SharedWorkerCache? = null
    }

    init {
        // Reading the lazy value starts the shared worker thread.
        val wke = WorkerThread2
        val wk = wke.workerLazy.value
        Handler(wk.looper)
    }
}
