package app.client.core.feature

import android.content.pm.ApplicationInfo
import android.os.Build
import app.binding.layout.SdkManager
import app.lifecycle.AppContextHolder
import io.reactivex.rxjava3.core.Single

/** What the diagnostics panel shows of the app and the device: the SDK's app info and the device's build. */
object AppEnvironment {
    fun channel(): String = SdkManager.getChannel()

    fun device(): Device = Device

    fun buildType(): String = SdkManager.getBuildType().orEmpty()

    fun sdkVersion(): Int = Build.VERSION.SDK_INT

    fun model(): String = Build.MODEL

    fun brand(): String = Build.BRAND

    fun network(): String = SdkManager.getNetworkInfo().toString()

    fun abi(): String = Build.SUPPORTED_ABIS.joinToString()

    /** The launch time the SDK keeps. */
    fun timestamp(): Single<Long> = SdkManager.getSingleDuration()

    fun isDebuggable(): Boolean =
        AppContextHolder.getApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    fun isRelease(): Boolean = !isDebuggable()

    object Device {
        /** The device id, read when asked for. */
        fun idState(): Lazy<String?> = lazy { SdkManager.getDeviceId() }

        fun model(): String = Build.MODEL
    }
}
