package app.binding.proxy.extra

/** Extra module looked up through [app.proxy.ServiceProxy]; started at the end of SDK init. */
interface ExtraModule {
    fun start()
}
