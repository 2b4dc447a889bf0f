package app.device.id.core.registry

import app.device.identity.DeviceIdentityProvider
import kotlin.jvm.JvmStatic

/**
 * Holds the provider of the device's identifiers (com.cynovia.AppStartupInitializer puts it in at start);
 * app.device.identity.AppDeviceInfo reads the identifiers through it.
 */
class DeviceIdRegistry private constructor() {

    @Volatile
    var provider: DeviceIdentityProvider? = null
        private set

    fun init(provider: DeviceIdentityProvider) {
        this.provider = provider
    }

    companion object {
        @JvmStatic
        val instanceLazy: DeviceIdRegistry by lazy { DeviceIdRegistry() }
    }
}
