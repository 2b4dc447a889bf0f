/*
 * Base activity that inflates its layout through data binding and makes itself the binding's
 * lifecycle owner, so LiveData bound in the layout updates with its lifecycle. Subclasses supply
 * the layout id and build the view model, which is created on the first access to viewModel.
 */
package app.ui.base4

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.ui.base2.BaseActivity
import app.ui.base3.BaseViewModel
import com.jra.crypto.NativeStringDecryptor

abstract class BaseBindingActivity<T : ViewDataBinding, VM : BaseViewModel>: BaseActivity() {

    companion object {
        init {
            NativeStringDecryptor.decryptToString(byteArrayOf(), 196)
        }
    }

    lateinit var binding: T
    val viewModel: VM by lazy { createViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        binding.lifecycleOwner = this
        super.onCreate(savedInstanceState)
    }

    // The content view is the binding's root, set in onCreate.
    override fun setContentLayout() {
    }

    abstract fun getLayoutId(): Int

    abstract fun createViewModel(): VM

}
