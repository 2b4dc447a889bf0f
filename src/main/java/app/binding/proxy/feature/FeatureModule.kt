package app.binding.proxy.feature

/** Feature module looked up through [app.proxy.ServiceProxy]; started at the end of SDK init. */
interface FeatureModule {
    fun start()
}
