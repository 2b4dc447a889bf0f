package app.core.plugin.module.lifecycle

/**
 * The priority given to plugins that set none of their own.
 */
object PriorityProvider {
    fun getPriority(): Int = 0
}
