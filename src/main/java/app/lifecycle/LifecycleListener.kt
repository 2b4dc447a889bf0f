package app.lifecycle

import androidx.fragment.app.Fragment

/**
 * Told when a page fragment resumes or pauses (set through BaseFragment.setListenerRef).
 */
interface LifecycleListener {
    fun onResumed(fragment: Fragment)

    fun onPaused(fragment: Fragment)
}
