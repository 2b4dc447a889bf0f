package app.module.sdk.remote.core.manager

import app.ad.config.RemoteConfig

/** The remote SDK's configuration in force: none until one is handed over (nothing here does). */
class RemoteManager private constructor() {
    @Volatile
    private var config: Snapshot? = null

    fun currentConfig(): Snapshot? = config

    interface Snapshot {
        fun entries(): List<RemoteConfig.ConfigItem>
    }

    companion object {
        private val instance = RemoteManager()

        @JvmStatic
        fun getInstance(): RemoteManager = instance
    }
}
