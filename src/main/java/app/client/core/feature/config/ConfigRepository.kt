package app.client.core.feature.config

import app.client.core.feature.config.model.ClientConfig

/** The client configuration in force: none until a client configuration is handed over (nothing here does). */
object ConfigRepository {
    @Volatile
    private var config: ClientConfig? = null

    fun current(): ClientConfig? = config
}
