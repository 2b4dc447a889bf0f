package app.tabs.fragments.view

/** A tab's custom view that [app.tabs.fragments.TabFragmentHelper] enables or disables and gives a value. */
interface TabCustomView {
    fun setEnabledState(enabled: Boolean)

    fun setValue(value: Int)
}
