/*
 * Drives a loading screen: once the host activity is created, it restores saved progress state in
 * a fragment-scoped ViewModel, registers a back-press callback, and builds a task queue from the
 * ViewModel's options. Each task animates progress by its interval, runs its source, logs timing
 * and resumes with the source's success flag. Immediate items go through suspendNavigate and the
 * rest are enqueued; a final step reports an event and calls getLimit before the queue is drained
 * in the lifecycle scope. Both the queue's error and completion callbacks close the host activity
 * with a fade.
 */
package app.ui.base.fragment

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.base.common.core.component.fragment.DataBindingFragment
import app.nav.fragment.suspendNavigate
import app.cache.TaskQueue
import app.logging.Logger2 as LogWriter
import app.codec.decode.decodeString
import app.binding.layout.EventReporter
import app.proxy.ServiceProxy
import com.jra.crypto.NativeStringDecryptor
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch

/**
 * 基础 数据绑定 Fragment
 * 通过任务队列依次执行加载任务
 */
abstract class BaseBindingFragment<T : ViewDataBinding> : DataBindingFragment<T>(), PermissionGate {

    /**
     * ViewModel
     */
    private val viewModelLazy: TimedActionMenu by lazy {
        // ViewModelProvider(this) scopes the TimedActionMenu to this fragment, so one instance
        // survives configuration changes and holds the progress, animator and saved state used
        // below.
        ViewModelProvider(this).get(TimedActionMenu::class.java)
    }

    /**
     * Supplies the PermissionGate with the host activity; requireActivity throws
     * IllegalStateException when the fragment is not attached.
     */
    override fun hostActivity(): FragmentActivity {
        return requireActivity()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // 恢复状态
        savedInstanceState?.let {
            val savedState = it.getString(decodeString(byteArrayOf(), 234))
            // A null or empty saved string is skipped, so restoreState only receives non-empty
            // input.
            if (savedState != null && savedState.length > 0) viewModelLazy.restoreState(savedState)
        }

        // 停止服务
        ServiceProxy.stop()
        prepare()

        LogWriter.logNotice(NativeStringDecryptor.decrypt(byteArrayOf(), 33))
        EventReporter.reportEvent(
            decodeString(byteArrayOf(), 44),
            mapOf(NativeStringDecryptor.decrypt(byteArrayOf(), 90) to decodeString(byteArrayOf(), 12))
        )

        // 事件上报
        EventReporter.reportEvent(
            decodeString(byteArrayOf(), 142), mapOf(
                NativeStringDecryptor.decrypt(byteArrayOf(), 84)
                        to NativeStringDecryptor.decrypt(byteArrayOf(), 106)
            )
        )

        // 注册返回键回调
        requireActivity().onBackPressedDispatcher.addCallback(BackPressCallback())
        // 获取协程作用域
        val scope = fragmentLifecycleScope

        // 创建任务队列
        val taskQueue = TaskQueue.create().apply {
            // Both outcomes end the host activity; the two methods are open so subclasses can
            // treat failure and completion differently.
            errorCallback = Runnable { finishWithTransition() }
            completeCallback = Runnable { exitWithTransition() }
        }

        // Progress fields are reset before buildOptions so the total summed below starts from
        // zero.
        viewModelLazy.setAnimator(null)
        viewModelLazy.setProgress(0)
        viewModelLazy.setCurrentValue(0)

        // 获取任务列表
        val taskItems = viewModelLazy.buildOptions(this, this)
        for (item in taskItems) {
            // Progress ends as the sum of all intervals, e.g. intervals 300 and 500 give 800.
            viewModelLazy.setProgress(viewModelLazy.getProgress() + item.getInterval())
        }
        // Shared by every task's callback and summed in completion order, e.g. tasks taking 120 ms
        // then 80 ms log totals of 120 then 200.
        var elapsedTime = 0L
        // 为每个任务创建等待回调
        taskItems.forEach { item ->
            val task: (Continuation<Boolean>) -> Unit = { continuation ->
                viewModelLazy.animateProgress(this, item.getInterval(), item.getInterval())
                val startTime = System.currentTimeMillis()
                LogWriter.getInstance()
                    .fatal(item.getName() + NativeStringDecryptor.decrypt(byteArrayOf(), 239))

                item.getSource().accept({ success ->
                    val taskDuration = System.currentTimeMillis() - startTime
                    elapsedTime += taskDuration

                    // The logged line joins the item name, this task's duration, the running total
                    // and the success flag.
                    val summary = NativeStringDecryptor.decrypt(byteArrayOf(), 178) + taskDuration +
                            decodeString(byteArrayOf(), 30) + elapsedTime
                    val logger = LogWriter.getInstance()
                    val builder = StringBuilder()
                    builder.append(item.getName())
                    builder.append(decodeString(byteArrayOf(), 91)).append(summary)
                    logger.fatal(builder.append(decodeString(byteArrayOf(), 131)).append(success).toString())
                    // 任务完成后继续
                    continuation.resume(success)
                })
            }

            // Immediate items are handed to suspendNavigate together with the queue; the others
            // become queue tasks.
            if (item.isImmediate()) {
                suspendNavigate(taskQueue, task)
            } else {
                taskQueue.enqueue(object : TaskQueue.Task() {
                    override suspend fun run(): Boolean {
                        // run suspends until the source's callback resumes the wrapped
                        // continuation, so this task's result is the source's success flag.
                        return suspendCoroutine { continuation ->
                            task(TaskQueue.OnceContinuation(continuation))
                        }
                    }
                })
            }
        }

        // 最终任务
        suspendNavigate(taskQueue) {
            // Registered after every item; its own result is always true.
            EventReporter.reportEvent(
                NativeStringDecryptor.decrypt(byteArrayOf(), 71), mapOf(
                    NativeStringDecryptor.decrypt(byteArrayOf(), 134)
                            to NativeStringDecryptor.decrypt(byteArrayOf(), 19)
                )
            )

            getLimit()

            it.resume(true)

        }

        // Draining starts only after every item and the final block have been registered, and runs
        // in fragmentLifecycleScope.
        scope.launch {
            taskQueue.drain()
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancelling the stored animator and clearing the reference stops progress animation once
        // the fragment is destroyed.
        val animator = viewModelLazy.getAnimator()

        // 取消动画
        animator?.cancel()
        viewModelLazy.setAnimator(null)

        EventReporter.reportEvent(
            NativeStringDecryptor.decrypt(byteArrayOf(), 210),
            mapOf(decodeString(byteArrayOf(), 86) to decodeString(byteArrayOf(), 194))
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the ViewModel's saveState output in the outgoing Bundle.
        outState.putString(decodeString(byteArrayOf(), 177), viewModelLazy.saveState())
    }

    /**
     * 关闭宿主 Activity 并淡入淡出
     */
    open fun finishWithTransition() {
        // finish is called before overridePendingTransition so the fade animations apply to this
        // activity's exit.
        requireActivity().finish()
        requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * 关闭宿主 Activity 并淡入淡出
     */
    open fun exitWithTransition() {
        // Same steps as finishWithTransition; this one is assigned as the queue's completion
        // callback.
        requireActivity().finish()
        requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Enabled from construction with an empty handler, so while registered it consumes back
     * presses and does nothing, keeping the user on this screen.
     */
    inner class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
        }
    }

    companion object {
        @JvmField
        val logTag: String = decodeString(byteArrayOf(), 82)
    }
}
