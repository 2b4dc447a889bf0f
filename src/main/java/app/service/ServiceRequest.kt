package app.service

import com.didi.drouter.api.DRouter

/**
 * Service lookup through DRouter: [options].name is the optional alias, [get] returns the
 * registered implementation of the type (or null).
 */
class ServiceRequest<T>(private val type: Class<T>) {
    class Options {
        var name: String = ""
    }

    val options = Options()

    fun get(): T? = DRouter.build(type).setAlias(options.name).getService()
}
