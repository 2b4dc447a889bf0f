/*
 * Provides a base fragment that inflates a data-binding layout bound to the view lifecycle, with
 * hooks at view creation and first resume. On attach it may set the host activity's bar icon
 * contrast. onCreateView fills mBinding, onViewCreated calls onViewReady, and onResume calls
 * onFirstResume once per instance. The view model is built lazily through createViewModel.
 */
package app.ui.base3

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseFragment<VB : ViewDataBinding, VM : BaseViewModel>(@LayoutRes val layoutId: Int) : Fragment() {
    open fun isLightStatusBar(): Boolean? {
        return null
    }

    abstract fun createViewModel(): VM

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isLightStatusBar()?.let {
            // Only an Activity host has a window to adjust; other contexts are skipped.
            if (context is Activity) {
                WindowInsetsControllerCompat(context.window, context.window.decorView).run {
                    isAppearanceLightStatusBars = it
                    isAppearanceLightNavigationBars = it
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding follows the view's lifecycle, so it stops observing when the view is
        // destroyed even if the fragment lives on.
        mBinding = (DataBindingUtil.inflate(inflater, layoutId, container, false) as VB).apply {
            lifecycleOwner = this@BaseFragment.viewLifecycleOwner
        }
        return mBinding.root
    }

    /**
     * A per-instance flag, so returning from the back stack with a new view does not call
     * onFirstResume again.
     */
    private val resumed = AtomicBoolean(false)

    override fun onResume() {
        super.onResume()
        if (resumed.compareAndSet(false, true)) {
            onFirstResume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady()
    }

    open fun onViewReady() {
    }

    abstract fun onFirstResume()

    /**
     * Renaming the JVM getters keeps them from clashing with the explicit getViewModel and
     * getBinding functions below.
     */
    @get:JvmName("viewModel")
    val viewModel by lazy { createViewModel() }

    lateinit var mBinding: VB

    /** The same binding under the name the pages use (MineFragment, ListFragment). */
    @get:JvmName("binding")
    val binding: VB
        get() = mBinding

    fun getBinding(): VB = mBinding

    fun getViewModel(): VM = viewModel
}
