package app.util.lazy

import app.network.response.CacheConfig

/**
 * The config SdkManager holds before the start gives it the device's own: nothing is known yet, every value is empty.
 */
class DefaultCacheConfig : CacheConfig {
    override fun getCacheKey(): String = ""
    override fun getAppId(): String = ""
    override fun getAppKey(): String = ""
    override fun getChannel(): String = ""
    override fun getVersion(): String = ""
    override fun getImei(): String = ""
    override fun getPackageName(): String = ""
    override fun getCountry(): String = ""
    override fun getNetworkType(): String = ""
    override fun getOaid(): String = ""
    override fun getScreenSize(): String = ""
}
