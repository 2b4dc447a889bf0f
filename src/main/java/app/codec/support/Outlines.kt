package app.codec.support

import app.router.getService

/**
 * Outlines
 * - Service lookup through DRouter: instanceBuilder(...) gives a builder for a service interface,
 *   spec.name is the optional alias, build() returns the registered implementation (or null).
 * - The hidden tag arguments are taken as the callers pass them and are not used here.
 */
object Outlines {

    class Spec {
        var name: String = ""
    }

    class InstanceBuilder<T>(private val type: Class<T>) {
        val spec = Spec()

        fun build(): T? = type.getService(spec.name)
    }

    @JvmStatic
    fun <T> instanceBuilder(tag: ByteArray, key: Int, extra: String, type: Class<T>): InstanceBuilder<T> =
        InstanceBuilder(type)
}
