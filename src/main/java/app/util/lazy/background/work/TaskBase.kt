package app.util.lazy.background.work

/**
 * One background job run by [DelegatingWorker]: [execute] does the work; when [shouldRetry]
 * says so afterwards, the job is enqueued again after [computeBackoffMillis].
 */
abstract class TaskBase {

    abstract val tag: String

    abstract suspend fun execute(): Boolean

    open fun shouldRetry(): Boolean = true

    open fun computeBackoffMillis(attempt: Int): Long = 0L

    open fun onFinished(success: Boolean) {}
}
