package app.support

import app.router.getService

/**
 * Outlines
 * - Service lookup through DRouter: buildRequest(...) gives a request for a service interface,
 *   options.name is the optional alias, resolve() returns the registered implementation (or null).
 * - The hidden tag arguments are taken as the callers pass them and are not used here.
 */
object Outlines {

    class Options {
        var name: String = ""
    }

    class Request<T>(private val type: Class<T>) {
        val options = Options()

        fun resolve(): T? = type.getService(options.name)
    }

    @JvmStatic
    fun <T> buildRequest(tag: ByteArray, key: Int, extra: String, type: Class<T>): Request<T> = Request(type)
}
