/*
 * Base fragment that keeps one root view across view re-creation, either inflating a layout id or
 * delegating to createView. isViewInflated records whether the current view is new.
 * onActivityCreated calls onPrepareView every time and onFirstViewCreated only for a new view.
 * onViewCreated does the same with onPostViewCreated and onViewReady. Resume and pause are
 * reported to whatever listenerRef holds when it is a LifecycleListener, and every resume also
 * runs resumeTask, whose execute calls onAfterResume.
 */
package app.lifecycle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.timer.OnceTask
import com.jra.crypto.NativeStringDecryptor
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

abstract class BaseFragment : Fragment() {

    /**
     * This class never clears it, so a later onCreateView returns this same view instead of
     * inflating again.
     */
    var rootView: View? = null

    /**
     * This is true only after the onCreateView call that built rootView. Reusing the view sets it
     * false, which skips the first-creation hooks.
     */
    var isViewInflated: Boolean = false

    /**
     * setListenerRef can swap in a caller's holder. Its value is read on each resume and pause and
     * is ignored unless it is a LifecycleListener.
     */
    private var listenerRef = AtomicReference<Any?>()

    val resumeTask: ResumeTask = ResumeTask()

    inner class ResumeTask : OnceTask() {
        override fun execute() {
            onAfterResume()
        }
    }

    fun setListenerRef(listenerRef: AtomicReference<Any?>) {
        this.listenerRef = listenerRef
    }

    fun getListenerRef(): AtomicReference<Any?> = listenerRef

    val fragmentLifecycleScope: CoroutineScope
        get() = lifecycleScope

    // Scope of the view's lifecycle while a view exists, otherwise of the fragment.
    val viewLifecycleScope: CoroutineScope
        get() = if (view != null) viewLifecycleOwner.lifecycleScope else fragmentLifecycleScope

    abstract fun getLayoutId(): Int
    open fun getScreenName(): String = ""

    open fun onPostViewCreated(isInflated: Boolean) {}

    abstract fun onViewReady()

    open fun onAfterResume() {}

    open fun onPrepareView(savedInstanceState: Bundle?) {}

    open fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        return null
    }

    open fun onFirstViewCreated(savedInstanceState: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Drops one saved entry before the state is restored.
        savedInstanceState?.remove(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 155)
        )
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // An existing root view is reused after detaching it from its old parent.
        if (rootView != null) {
            isViewInflated = false
            // A View can have only one parent, so it is detached before the fragment attaches it
            // again.
            val parent = rootView!!.parent as? ViewGroup
            parent?.removeView(rootView!!)
        } else {
            val layoutId = getLayoutId()
            // A layout id of 0 or less falls through to createView. BaseBindingFragment, for
            // example, returns 0 here and inflates its binding instead.
            if (layoutId > 0)
                rootView = inflater.inflate(layoutId, container, false)
            else {
                rootView = createView(inflater, container)
            }
            isViewInflated = true
        }

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onPrepareView(savedInstanceState)
        if (isViewInflated)
            onFirstViewCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onPostViewCreated(isViewInflated)
        if (isViewInflated)
            onViewReady()
    }

    override fun onResume() {
        super.onResume()
        (listenerRef.get() as? LifecycleListener)?.onResumed(this)
        // The listener is notified first, and then resumeTask runs on this and every later resume.
        resumeTask.run()
    }

    override fun onPause() {
        super.onPause()
        (listenerRef.get() as? LifecycleListener)?.onPaused(this)
    }
}
