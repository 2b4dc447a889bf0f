/*
 * Extends BaseFragment with a lazily built LifecycleDisposable helper and a typed way to reach the
 * host activity.
 */
package app.lifecycle

import app.lifecycle.rx.LifecycleDisposable

abstract class ActivityFragment : BaseFragment() {

    private val helper by lazy {
        LifecycleDisposable(this)
    }

    open fun <T : Any> getStore() = helper.untilDisposed<T>()

    inline fun <reified A> withActivity(function: A.() -> Unit): A? {
        // This is null when the fragment is detached or the activity is not an A, and the block is
        // then skipped.
        val _activity = activity as? A
        if (_activity != null) function(_activity)
        return _activity
    }
}
