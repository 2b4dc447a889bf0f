package app.config

import app.global.DebugLog
import app.imageload.init.ServiceLocator
import com.jra.crypto.NativeStringDecryptor

class ModuleConfig private constructor() {
    companion object {
        private val instance = ModuleConfig()
        val configMap: HashMap<String, Any> = HashMap()

        init {
            instance
            for (config in ServiceLocator.loader(ConfigSource::class.java).all()) {
                configMap.putAll(config.getConfig())
            }
            DebugLog.log(NativeStringDecryptor.decrypt(byteArrayOf(), 244) + configMap)
        }
    }


}
