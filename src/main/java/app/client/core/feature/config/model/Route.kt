package app.client.core.feature.config.model

/** A route of the client configuration: its name and type. */
interface Route {
    fun name(): String
    fun type(): String
}
