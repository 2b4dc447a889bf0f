/*
 * Runs a background task chosen by class name under WorkManager, as one unique work per task
 * class. enqueue stores the class name and an attempt count in the request's input; doWork
 * rebuilds the task from that name, runs its suspend execute to the end on the worker's thread,
 * passes the outcome to onFinished, then asks shouldRetry whether to chain another run after the
 * task's backoff.
 */
package app.util.lazy.background.work

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.utils.AppContextHolder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

/**
 * WorkManager worker that builds the [TaskBase] named in its input (no-arg constructor),
 * runs it, and enqueues it again when the task asks for a retry.
 */
class DelegatingWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val className = inputData.getString(KEY_TASK) ?: return Result.failure()
        val task = try {
            val constructor = Class.forName(className).getDeclaredConstructor()
            // Lets a private no-arg constructor be used; a missing class, a missing constructor or
            // a class that is not a TaskBase ends as failure, and onFinished is not called.
            constructor.isAccessible = true
            constructor.newInstance() as TaskBase
        } catch (e: Exception) {
            return Result.failure()
        }
        val success = try {
            // A thrown exception counts as an unsuccessful run instead of failing the worker.
            runBlocking { task.execute() }
        } catch (e: Exception) {
            false
        }
        task.onFinished(success)
        val retryQueued = task.shouldRetry()
        if (retryQueued) {
            val attempt = inputData.getInt(KEY_ATTEMPT, 0) + 1
            // APPEND_OR_REPLACE chains the retry behind this still-running unique work, where
            // REPLACE would cancel this very run. The first run carries attempt 0, its retry 1,
            // the next 2.
            enqueue(task.javaClass, task.computeBackoffMillis(attempt), attempt, ExistingWorkPolicy.APPEND_OR_REPLACE)
        }
        // Success is reported when a retry is chained, because a failed run would also fail the
        // work appended behind it.
        return if (success || retryQueued) Result.success() else Result.failure()
    }

    companion object {
        private const val KEY_TASK = "task_class"
        private const val KEY_ATTEMPT = "task_attempt"

        /** Runs [taskClass] once after [delayMillis], replacing a run of it still waiting. */
        @JvmStatic
        fun enqueue(taskClass: Class<out TaskBase>, delayMillis: Long) {
            enqueue(taskClass, delayMillis, 0, ExistingWorkPolicy.REPLACE)
        }

        private fun enqueue(taskClass: Class<out TaskBase>, delayMillis: Long, attempt: Int, policy: ExistingWorkPolicy) {
            val input = Data.Builder()
                .putString(KEY_TASK, taskClass.name)
                .putInt(KEY_ATTEMPT, attempt)
                .build()
            // Negative delays become 0; the unique name and the tag are both the class name, so
            // cancelling the unique work by that name stops the task.
            val request = OneTimeWorkRequest.Builder(DelegatingWorker::class.java)
                .setInitialDelay(delayMillis.coerceAtLeast(0L), TimeUnit.MILLISECONDS)
                .setInputData(input)
                .addTag(taskClass.name)
                .build()
            WorkManager.getInstance(AppContextHolder.getApplication())
                .enqueueUniqueWork(taskClass.name, policy, request)
        }
    }
}
