package app.module.analytics.startup.init

/**
 * Priorities of ModuleInitializer2 services; higher values run first.
 */
enum class StartupPriorities(private val value: Int) {
    Default(0);

    fun priority(): Int = value
}
