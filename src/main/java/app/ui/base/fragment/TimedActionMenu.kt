package app.ui.base.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.gate.PermissionManager
import app.network.response.ResultCallback

/**
 * The startup page's tasks and its progress: [progress] is the sum of the tasks' intervals, [currentValue] moves
 * towards it as each task runs ([animateProgress]).
 */
class TimedActionMenu : ViewModel() {
    val progress = MutableLiveData(0)
    val currentValue = MutableLiveData(0)
    private var animator: Animator? = null

    fun getAnimator(): Animator? = animator

    fun setAnimator(animator: Animator?) {
        this.animator = animator
    }

    fun getProgress(): Int = progress.value ?: 0

    fun setProgress(value: Int) {
        progress.value = value
    }

    fun setCurrentValue(value: Int) {
        currentValue.value = value
    }

    /** The startup tasks: the consent and permission step of [gate] (PermissionManager). */
    fun buildOptions(fragment: Fragment, gate: PermissionGate): List<Option> = listOf(
        Option(PermissionManager::class.java.simpleName, CONSENT_INTERVAL, false) { done ->
            PermissionManager.requestWithDebounce(fragment.requireActivity(), gate, done)
        }
    )

    /** Moves [currentValue] on by [amount] over [duration] ms (the page's animator, cancelled when it goes). */
    fun animateProgress(fragment: Fragment, duration: Int, amount: Int) {
        val from = currentValue.value ?: 0
        animator?.cancel()
        animator = ValueAnimator.ofInt(from, from + amount).apply {
            this.duration = duration.toLong()
            addUpdateListener { currentValue.value = it.animatedValue as Int }
            start()
        }
    }

    fun saveState(): String = (currentValue.value ?: 0).toString()

    fun restoreState(state: String) {
        state.toIntOrNull()?.let { currentValue.value = it }
    }

    /** A startup task: its name, its share of the progress (ms), whether it runs at once, and what it does. */
    class Option(
        private val name: String,
        private val interval: Int,
        private val immediate: Boolean,
        private val source: ResultCallback<ResultCallback<Boolean>>
    ) {
        fun getName() = name
        fun getInterval() = interval
        fun isImmediate() = immediate
        fun getSource() = source
    }

    companion object {
        private const val CONSENT_INTERVAL = 500
    }
}
