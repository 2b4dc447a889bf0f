package app.device.network

import android.os.Build

/** The device's system version, for the event records' static properties. */
object DeviceInfo {
    fun getInfo(): String = Build.VERSION.RELEASE
}
