package app.build

import android.content.Context
import android.os.Build
import app.signature.check.InstallInfo

/**
 * Facts about the device's system build that go with the analytics report extras (app.wallpaper.AppBootstrap).
 */
object DeviceInfo {

    /** The API level of the system the app runs on. */
    @JvmStatic
    fun getMaxVersion(): Int = Build.VERSION.SDK_INT

    /** When the system image was built, in millis. */
    @JvmStatic
    fun getBuildDate(): Long = Build.TIME

    /** The device's preferred ABI, or "" when none is listed. */
    @JvmStatic
    fun getAbi(): String = Build.SUPPORTED_ABIS.firstOrNull() ?: ""

    /** When the app was first installed, in millis (0 when unknown). */
    @JvmStatic
    fun getFirstInstallTime(context: Context): Long = InstallInfo.getFirstInstallTime(context)
}
