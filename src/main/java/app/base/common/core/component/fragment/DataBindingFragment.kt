package app.base.common.core.component.fragment

import androidx.databinding.ViewDataBinding
import app.lifecycle.BaseBindingFragment

/** A data-binding page with the two hooks of a startup page: before its tasks are queued, and after they ran. */
abstract class DataBindingFragment<T : ViewDataBinding> : BaseBindingFragment<T>() {
    /** Before the startup tasks are queued. */
    open fun prepare() {}

    /** Once the startup tasks have run. */
    open fun getLimit() {}
}
