package app.codec.reflect

import app.router.getService

/**
 * InstanceFactory
 * - Gives the DRouter service registered for a type under an alias (empty: the default one), or null.
 */
object InstanceFactory {
    @JvmStatic
    fun <T> createInstanceWithType(alias: String, type: Class<T>): T? = type.getService(alias)
}
