package app.core.module.lifecycle.api

/**
 * Plugin priorities; higher values run first.
 */
enum class ModulePriority(val value: Int) {
    DEFAULT(0)
}
