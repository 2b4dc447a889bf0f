package app.lifecycle

import androidx.fragment.app.Fragment

/**
 * Holds a [target] for a page fragment (set through BaseFragment.setListenerRef) and is told, through
 * [onResult], each time the page resumes or pauses.
 */
abstract class ValueHolder<T> : LifecycleListener {
    abstract val target: T

    /** Told with the fragment whenever the page resumes or pauses. */
    abstract fun onResult(result: Any?)

    /** Told with the old target when the holder lets it go. */
    abstract fun onCleared(oldTarget: Any?)

    override fun onResumed(fragment: Fragment) {
        onResult(fragment)
    }

    override fun onPaused(fragment: Fragment) {
        onResult(fragment)
    }
}
