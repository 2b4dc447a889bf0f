package app.startup

/**
 * Priorities of ModuleInitializer2 services; higher values run first.
 */
enum class StartupPriority(val value: Int) {
    DEFAULT(0)
}
