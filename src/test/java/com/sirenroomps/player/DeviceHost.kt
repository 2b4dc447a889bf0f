package com.sirenroomps.player

import android.app.ActivityManager
import android.content.Context
import android.os.SystemClock
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import java.lang.reflect.Proxy
import org.robolectric.Shadows.shadowOf
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowSystem

/**
 * Test host (Robolectric plug-in, found through META-INF/services) standing in for what a device gives the app:
 * before each Application is created, it gives the system service that the app's process-name lookups ask for and
 * cast to ActivityManager, under whatever name those calls produce (the name itself is hidden text; the stand-in
 * string library answers its placeholder). The first time that service is asked for, the package gets the install
 * time a freshly installed app has (Robolectric leaves it at 0, i.e. 1970), and the app's process the package's
 * name, as a device gives it (Robolectric leaves it null, and WorkManager then runs no work in this process).
 */
class DeviceHost : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // the device's clock reads the wall time (Robolectric's paused clock starts at 1970), for the code a test
        // runs on that clock (@Config(instrumentedPackages))
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val registry = Class.forName("android.app.SystemServiceRegistry")
        val fetcherType = Class.forName("android.app.SystemServiceRegistry\$ServiceFetcher")
        @Suppress("UNCHECKED_CAST")
        val fetchers = registry.getDeclaredField("SYSTEM_SERVICE_FETCHERS")
            .apply { isAccessible = true }.get(null) as MutableMap<String, Any>
        val names = setOf(NativeStringDecryptor.decryptToString(byteArrayOf(), 22), decodeString(byteArrayOf(), 214))
        // Asked for the first time (the package is installed by then): set the install time, then leave the names
        // to the system's own ActivityManager fetcher, which Robolectric knows how to reset.
        val firstUse = Proxy.newProxyInstance(fetcherType.classLoader, arrayOf(fetcherType)) { proxy, method, args ->
            when (method.name) {
                "getService" -> (args[0] as Context).let { context ->
                    val info = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
                    if (info.firstInstallTime == 0L) info.firstInstallTime = ShadowSystem.currentTimeMillis()
                    // a device names the app's process after its package when the manifest names none
                    listOf(info.applicationInfo, context.applicationInfo).forEach { it?.processName = it?.processName ?: context.packageName }
                    names.forEach { fetchers[it] = fetchers.getValue(Context.ACTIVITY_SERVICE) }
                    context.getSystemService(ActivityManager::class.java)
                }
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args[0]
                else -> "DeviceHost"
            }
        }
        names.forEach { fetchers[it] = firstUse }
    }
}
