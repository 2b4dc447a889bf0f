package app.config.refresh

import app.logging.Logger2 as LogWriter
import app.codec.decode.decodeString
import app.util.lazy.background.work.TaskBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Executes a single refresh attempt.
 *
 * Delegates to [ConfigRefresher.refresh] on the main dispatcher. Returns `true` to signal success.
 */
class RefreshTask : TaskBase() {

    /**
     * Launch the refresh attempt on the Main dispatcher.
     *
     * Returns true right away, without waiting for the launched refresh.
     */
    override suspend fun execute(): Boolean {
        LogWriter.logNotice(decodeString(byteArrayOf(), 46))
        GlobalScope.launch(Dispatchers.Main) {
            ConfigRefresher.refresh()
        }
        return true
    }

    override val tag: String
        get() = decodeString(byteArrayOf(), 127)

    override fun shouldRetry() = false

    override fun computeBackoffMillis(attempt: Int) = 0L
}
