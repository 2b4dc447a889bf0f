package app.build

/**
 * The system's kernel description for the analytics report extras.
 */
object ShellExecutor {

    /** The kernel version the JVM reports, or "" when it reports none. */
    @JvmStatic
    fun getSystemInfo(): String = System.getProperty("os.version") ?: ""
}
