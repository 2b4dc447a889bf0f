package app.ui.base2

/** The data-binding fragment base under the name the search screen uses. */
typealias FragmentBase<VB, VM> = app.ui.base.binding.BaseFragment<VB, VM>
