package app.service

import app.router.getService

/**
 * Service lookup through DRouter: [options].name is the optional alias, [get] returns the
 * registered implementation of the type (or null).
 */
class ServiceRequest<T>(private val type: Class<T>) {
    class Options {
        var name: String = ""
    }

    val options = Options()

    fun get(): T? = type.getService(options.name)
}
