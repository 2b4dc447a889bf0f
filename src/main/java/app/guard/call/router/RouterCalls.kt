package app.guard.call.router

import app.router.getService

/**
 * RouterCalls
 * - Service lookup through DRouter: build(...) gives a loader for a service interface,
 *   request.alias is the optional alias, load() returns the registered implementation (or null).
 * - The hidden tag arguments are taken as the callers pass them and are not used here.
 */
object RouterCalls {

    class Request {
        var alias: String = ""
    }

    class Loader<T>(private val type: Class<T>) {
        val request = Request()

        fun load(): T? = type.getService(request.alias)
    }

    @JvmStatic
    fun <T> build(tag: ByteArray, key: Int, extra: String, type: Class<T>): Loader<T> = Loader(type)
}
