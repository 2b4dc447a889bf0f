package app.base.framework.core

import app.utils.AppContextHolder

/**
 * The installed app package's own version, for the analytics report extras.
 */
object AppPackageInfo {

    /** The package's version name, or "" when the package manager gives none. */
    @JvmStatic
    fun getAppPackageVersion(): String = try {
        val context = AppContextHolder.getApplication()
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
