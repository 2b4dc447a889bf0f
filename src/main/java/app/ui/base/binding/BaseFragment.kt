package app.ui.base.binding

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

/**
 * Fragment over app.lifecycle.BaseFragment that binds the inflated layout to [VB], creates its
 * [VM] on first use and, once the view is first created, runs the setup hooks in order:
 * arguments, views, observers, then the first data load.
 */
abstract class BaseFragment<VB : ViewDataBinding, VM : ViewModel> : app.lifecycle.BaseFragment() {

    lateinit var binding: VB

    val viewModel: VM by lazy { createViewModel() }

    abstract fun createViewModel(): VM

    open fun readArguments() {}

    open fun readArgumentsAndLoad() {}

    open fun initView() {}

    open fun initViews() {}

    open fun bindViews() {}

    open fun setupViews() {}

    open fun observeViewModel() {}

    open fun observeState() {}

    open fun observeData() {}

    open fun initData() {}

    open fun showEmpty() {}

    override fun onViewReady() {
        binding = DataBindingUtil.bind<VB>(requireView())!!
        binding.lifecycleOwner = viewLifecycleOwner
        readArguments()
        initView()
        initViews()
        bindViews()
        setupViews()
        observeViewModel()
        observeState()
        observeData()
        readArgumentsAndLoad()
        initData()
    }
}
