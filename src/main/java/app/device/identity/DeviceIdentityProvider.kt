package app.device.identity

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager

/**
 * Reads the device's identifiers; com.cynovia.AppStartupInitializer registers one in DeviceIdRegistry at start.
 */
class DeviceIdentityProvider {

    /** The Android ID, or "" when the system gives none. */
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The IMEI when the system lets the app read it (phone permission, before Android 10), else "". */
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getImei(context: Context): String = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.imei ?: ""
    } catch (e: Exception) {
        ""
    }

    /** The OAID comes from the vendors' identifier SDK, which the app does not carry: "". */
    fun getOaid(): String = ""
}
