/*
 * Builds one merged configuration map the first time the companion is touched, from each
 * ConfigSource instance that LoaderFacade returns, and then logs the result.
 */
package app.config

import app.global.DebugLog
import app.imageload.init.LoaderFacade
import com.jra.crypto.NativeStringDecryptor

class ModuleConfig private constructor() {
    companion object {
        private val instance = ModuleConfig()
        val configMap: HashMap<String, Any> = HashMap()

        init {
            instance
            for (config in LoaderFacade.newTarget(ConfigSource::class.java).getInstances()) {
                // Because putAll is used, a source met later in the loop overwrites an earlier
                // source's value for the same key.
                configMap.putAll(config.getConfig())
            }
            DebugLog.log(NativeStringDecryptor.decrypt(byteArrayOf(), 244) + configMap)
        }
    }


}
