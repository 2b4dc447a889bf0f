package app.runtime

import app.router.getService

/**
 * ServiceRegistry
 * - Service lookup through DRouter: decode(...) gives a lookup for a service interface, get() returns the
 *   registered implementation; a non-empty [alias] selects the DRouter alias.
 * - The hidden tag arguments are taken as the callers pass them and are not used here.
 */
object ServiceRegistry {

    class Lookup<T>(private val type: Class<T>, private val alias: String) {
        @Suppress("UNCHECKED_CAST")
        fun get(): T = type.getService(alias) as T
    }

    @JvmStatic
    fun <T> decode(tag: ByteArray, key: Int, alias: String, type: Class<T>): Lookup<T> = Lookup(type, alias)
}
