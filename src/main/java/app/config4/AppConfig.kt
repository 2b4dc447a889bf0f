/*
 * Supplies the app name from string resources and a settings service that is created through the
 * service registry on first access and then reused for every later call.
 */
package app.config4

import app.runtime.ServiceRegistry
import app.wxlogin.getString6
import com.sirenroomps.player.R

object AppConfig {
    fun getAppName(): String {
        return getString6(R.string.app_name)
    }

    private val clientLazy = lazy { ServiceRegistry.decode(byteArrayOf(), 94, "", app.settings.AppConfig::class.java).get() }
    fun getInstance(): app.settings.AppConfig {
        return clientLazy.value
    }

    /** The settings service under the name the agreement dialog calls. */
    fun getConfig(): app.settings.AppConfig? = getInstance()
}
