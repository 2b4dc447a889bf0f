package app.lifecycle

import android.os.Bundle
import android.view.Choreographer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding

abstract class BaseBindingFragment<T : ViewDataBinding> : ActivityFragment() {

    lateinit var binding: T

    fun hasBinding() = ::binding.isInitialized

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): T

    override fun getLayoutId(): Int {
        return 0
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    open fun onBindingReady() { }

    /** The binding, under the name the browser container calls it by. */
    fun getBinding2(): T = binding

    /** Finds a view of this fragment by id; fragments that cache looked-up views override it. */
    open fun getViewById(id: Int): View? = view?.findViewById(id)

    /** Drops the views a subclass cached (see [getViewById]). */
    open fun clearViewCache() {}

    override fun onViewReady() {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bindOnNextFrame()
    }

    // Attaches the binding to this fragment on the next frame.
    private fun bindOnNextFrame() {
        Choreographer.getInstance().postFrameCallback {
            binding.lifecycleOwner = this
            onBindingReady()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.executePendingBindings()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
        binding.lifecycleOwner = null
    }
}
