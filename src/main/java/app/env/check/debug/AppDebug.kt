package app.env.check.debug

import android.content.pm.ApplicationInfo
import android.os.Build
import app.lifecycle.AppContextHolder
import java.io.File

/**
 * What the device and the app's build say about the running environment (SystemPropertyReader picks the
 * property it reads from these): an emulator's build, an su binary on the system paths, a debuggable app,
 * and the device's ABIs.
 */
class AppDebug private constructor() {

    /** The ABI the device runs apps in first. */
    @JvmField
    @Suppress("DEPRECATION")
    val cpuAbi: String = Build.CPU_ABI

    companion object {
        /** The ABIs the device supports, preferred first. */
        @JvmField
        val SUPPORTED_ABIS: Array<String> = Build.SUPPORTED_ABIS

        private val lazyInstance = lazy { AppDebug() }

        @JvmStatic
        fun getInstance(): AppDebug = lazyInstance.value

        @JvmStatic
        fun isEmulator(): Boolean =
            Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu"

        @JvmStatic
        fun isRooted(): Boolean =
            listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }

        @JvmStatic
        fun isDebugMode(): Boolean =
            AppContextHolder.application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}
