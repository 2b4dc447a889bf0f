package app.client.core.service

import java.util.concurrent.ConcurrentHashMap

/** The client's services by name (nothing here registers any). */
object ServiceRegistry {
    private val services = ConcurrentHashMap<String, Any>()

    fun get(name: String): Any? = services[name]
}
