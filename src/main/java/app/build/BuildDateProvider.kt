package app.build

import app.utils.AppContextHolder

/**
 * When the installed app package was last built into place on the device: the package's last update time, in millis.
 */
object BuildDateProvider {

    @JvmStatic
    fun getBuildDate(): Long = try {
        val context = AppContextHolder.getApplication()
        context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
    } catch (e: Exception) {
        0L
    }
}
