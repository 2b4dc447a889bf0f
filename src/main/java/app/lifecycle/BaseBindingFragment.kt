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
