/*
 * Holds the process-wide Application and offers PackageManager lookups for an apk file or for the
 * running app. init must run before any getter, since every accessor returns the same lateinit
 * field. Archive lookups pass from getPackageArchiveInfo to getArchiveAppInfo to getAppLabel, and
 * each step turns failure into null or an empty string.
 */
package app.utils

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

internal object AppContextHolder {
    /**
     * Set only by init; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var application: Application

    fun getApplication(): Application {
        return application
    }

    fun getApp(): Application = application

    // Kotlin callers read it as a property; the JVM name keeps it apart from getContext().
    val context: Context
        @JvmName("context") get() = application

    fun init(context: Context) {
        application = context.toApplication()
    }

    fun Context.toApplication(): Application {
        // A Context that is not an Application is replaced by its applicationContext; if that is
        // not an Application either, the cast throws ClassCastException.
        return if (this is Application) this else applicationContext as Application
    }

    /**
     * 获取未安装到系统或者和系统版本不同的apk信息
     *
     * @param context
     * @param filePath apk路径
     * @return 只成功获取到sourceDir和publicSourceDir信息
     */
    fun getArchiveAppInfo(context: Context, filePath: String): ApplicationInfo? {
        var appInfo: ApplicationInfo?
        try {
            val info = getPackageArchiveInfo(context, filePath) ?: return null
            appInfo = info.applicationInfo!!
            // Both paths point at the file so PackageManager can read resources from the
            // uninstalled apk, such as the label that getAppLabel loads.
            appInfo.sourceDir = filePath
            appInfo.publicSourceDir = filePath
        } catch (e: PackageManager.NameNotFoundException) {
            appInfo = null
        }
        return appInfo
    }

    /**
     * 获取应用程序的名字
     *
     * @param context
     * @param appInfo ApplicationInfo
     * @return 应用程序的名字
     */
    fun getAppLabel(context: Context, appInfo: ApplicationInfo): String {
        val pm = context.packageManager
        return pm.getApplicationLabel(appInfo).toString()
    }

    fun getPackageArchiveInfo(context: Context, filePath: String): PackageInfo? {
        var pi: PackageInfo?
        try {
            val pm = context.packageManager
            // A file that cannot be parsed as a package yields null here rather than an exception.
            pi = pm.getPackageArchiveInfo(
                filePath,
                PackageManager.GET_ACTIVITIES
            )
        } catch (ignored: PackageManager.NameNotFoundException) {
            pi = null
        }
        return pi
    }

    /**
     * 获取未安装的应用程序的名字
     *
     * @param context
     * @param apkPath
     * @return 应用程序的名字
     */
    fun getArchiveAppLabel(context: Context, apkPath: String): String {
        // A missing or unreadable apk gives an empty label instead of throwing.
        val appInfo = getArchiveAppInfo(context, apkPath) ?: return ""
        return getAppLabel(context, appInfo)
    }

    /**
     * 获取当前应用的名称
     *
     * @return 应用程序的名字
     */
    fun getCurrentAppName(): String {
        val context = getContext()
        var packageName = context.packageName
        // An empty result here sends control to the installed-package lookup below.
        var label = getArchiveAppLabel(context, packageName)
        if (label.isEmpty()) {
            try {
                val pm = context.packageManager
                // Flags 0 asks only for the base ApplicationInfo; if the package is not found, the
                // label stays empty.
                val packageInfo = pm.getApplicationInfo(context.packageName, 0)
                label = pm.getApplicationLabel(packageInfo).toString()
            } catch (ignored: PackageManager.NameNotFoundException) {
            }
        }
        return label
    }

    fun getContext(): Context {
        return application
    }
}
