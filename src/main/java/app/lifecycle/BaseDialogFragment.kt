/*
 * Base dialog fragment that keeps its content view across view recreations and ignores show
 * requests while already added. onCreateView reuses rootView after detaching it from its old
 * parent; otherwise it asks the subclass's createContentView and caches the result. A lazily
 * created LifecycleDisposable tied to this fragment backs the store transformer.
 */
package app.lifecycle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import app.lifecycle.rx.LifecycleDisposable
import kotlinx.coroutines.CoroutineScope
import ui.viewutil.removeFromParent

abstract class BaseDialogFragment : AppCompatDialogFragment() {
    var rootView: View? = null
    open fun getScreenTag() = ""

    private val presenterLazy: LifecycleDisposable by lazy { LifecycleDisposable(this) }
    var fragmentReady: Boolean = false

    open fun <T : Any> store(): LifecycleDisposable.UntilDisposedTransformer<T> = presenterLazy.untilDisposed()

    /**
     * A null result from createContentView is cached too, so the next call asks the subclass
     * again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val currentView = rootView
        if (currentView != null) {
            removeFromParent(currentView)
            return currentView
        }
        rootView = createContentView(inflater, container, savedInstanceState)
        return rootView
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (!isAdded) {
            super.show(manager, tag)
        }
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        if (!isAdded) {
            super.showNow(manager, tag)
        }
    }

    /**
     * Returns 0 without committing the transaction when already added; otherwise returns what the
     * base show returns.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        if (isAdded) {
            return 0
        }
        return super.show(transaction, tag)
    }

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    val viewScope: CoroutineScope
        get() = lifecycleScope

    /**
     * Null when the host activity is not a CachedViewFragment, so callers get no scope.
     */
    val activityScope: CoroutineScope?
        get() {
            val castToActivity = activity as? CachedViewFragment
            return castToActivity?.scope
        }

    inline fun <reified T> withActivity(block: T.() -> Unit) {
        (activity as? T)?.let {
            block(it)
        }
    }
}
