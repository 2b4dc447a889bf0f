package app.core.base.module.lifecycle

/**
 * Plugin priorities; higher values run first.
 */
enum class Priority(val value: Int) {
    DEFAULT(0)
}
