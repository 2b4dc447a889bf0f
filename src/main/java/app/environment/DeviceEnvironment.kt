package app.environment

import android.content.pm.ApplicationInfo
import android.os.Build
import app.keyboard.AppContextHolder

/** Facts about the device and build that change how activities are handled. */
object DeviceEnvironment {
    @JvmStatic
    fun isDebug(): Boolean =
        AppContextHolder.getApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** Before Android 10, finished activities close asynchronously enough that callers pause briefly. */
    @JvmStatic
    fun shouldWaitAfterFinish(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
}
