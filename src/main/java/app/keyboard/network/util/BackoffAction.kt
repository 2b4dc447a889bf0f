/*
 * Reads the device's network state through Android system services. The connectivity checks use
 * NetworkCapabilities on API 29 and later and the deprecated NetworkInfo below that, and they turn
 * any exception into false. getNetworkCategory runs those checks in a fixed order, then asks
 * TelephonyManager for the cellular generation and maps it onto the NETWORK_* codes. Wi-Fi details
 * come from WifiManager, while isWlanInterfaceUp scans Java network interfaces instead.
 */
package app.keyboard.network.util

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.RequiresPermission
import app.keyboard.AppContextHolder as ApplicationHolder
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import java.net.NetworkInterface
import java.util.Collections

object BackoffAction {

    /**
     * The service name comes from NativeStringDecryptor. The unchecked cast throws if the lookup
     * yields null or another type, and the connectivity checks catch that and return false.
     */
    fun getConnectivityManager(): ConnectivityManager {
        val service = ApplicationHolder.getApplication()
            .getSystemService(NativeStringDecryptor.decrypt(byteArrayOf(), 51))
        return service as ConnectivityManager
    }

    fun getWifiManager(): WifiManager {
        val service = ApplicationHolder.getApplication().applicationContext
            .getSystemService(decodeString(byteArrayOf(), 72))
        return service as WifiManager
    }

    /**
     * Check if Wi-Fi is connected
     */
    fun isWifiConnected(): Boolean {
        return try {
            val cm = getConnectivityManager()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The return false for missing capabilities exits the whole method, not only the
                // try expression.
                val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            } else {
                @Suppress("DEPRECATION")
                val info = cm.activeNetworkInfo
                @Suppress("DEPRECATION")
                info != null && info.isConnected &&
                    info.type == ConnectivityManager.TYPE_WIFI
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Check if Mobile data is connected
     */
    fun isMobileConnected(): Boolean {
        return try {
            val cm = getConnectivityManager()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            } else {
                @Suppress("DEPRECATION")
                val info = cm.activeNetworkInfo
                @Suppress("DEPRECATION")
                info != null && info.isConnected &&
                    info.type == ConnectivityManager.TYPE_MOBILE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Check if any network is connected (WiFi, Mobile, or Ethernet)
     */
    fun isNetworkConnected(): Boolean {
        return try {
            val cm = getConnectivityManager()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
                // Any one of cellular, Wi-Fi or Ethernet counts, and other transports alone give
                // false. The pre-Q branch instead accepts any connected network type.
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } else {
                @Suppress("DEPRECATION")
                val info = cm.activeNetworkInfo ?: return false
                @Suppress("DEPRECATION")
                info.isConnected
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Unlike the checks above, this has no try and no version split, so lookup failures reach the
     * caller.
     */
    fun getActiveNetworkInfo3(): NetworkInfo? =
        getConnectivityManager().getActiveNetworkInfo()

    /**
     * 将 int 的 IPv4 转成点分十进制（小端）
     */
    fun formatIpAddress(ipAddress: Int): String {
        // The lowest byte becomes the first octet, so 0x0101A8C0 gives 192.168.1.1. Masking each
        // shift with 0xFF keeps a negative int from sign-extending into an octet.
        return "${ipAddress and 0xFF}.${ipAddress shr 8 and 0xFF}." +
               "${ipAddress shr 16 and 0xFF}.${ipAddress shr 24 and 0xFF}"
    }

    /** Convenience: current Wi-Fi SSID (strips quotes if present). */
    fun getWifiSsid(): String? {
        // A missing WifiInfo yields an empty string rather than null, and so does a null SSID.
        val info = getWifiInfo() ?: return ""
        return stripQuotes(info.getSSID() ?: "")
    }

    /** Safe getter for WifiInfo (null if it cannot be read). */
    fun getWifiInfo(): WifiInfo? {
        return try {
            // Any exception from the manager lookup or from this call becomes null.
            getWifiManager().getConnectionInfo()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @RequiresPermission("android.permission.READ_PHONE_STATE")
    fun getNetworkCategory(): Int {
        // Order matters: the no-network test comes first, then Wi-Fi, and only what remains
        // reaches the telephony lookup. An Ethernet-only connection is therefore also classified
        // from TelephonyManager.networkType.
        if (!isNetworkConnected()) {
            return NETWORK_NONE
        }
        if (isWifiConnected()) {
            return NETWORK_WIFI
        }
        // 细分蜂窝网络类型
        val tm = ApplicationHolder.getApplication()
            .getSystemService(NativeStringDecryptor.decrypt(byteArrayOf(), 3)) as TelephonyManager
        // NETWORK_TYPE_LTE maps to 4 and NETWORK_TYPE_NR maps to 5. Any type not listed, including
        // NETWORK_TYPE_UNKNOWN, gives 7. Reading networkType needs READ_PHONE_STATE, hence the
        // annotation.
        return when (tm.networkType) {
            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_IDEN -> NETWORK_2G

            TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_EHRPD -> NETWORK_3G

            TelephonyManager.NETWORK_TYPE_LTE -> NETWORK_4G

            TelephonyManager.NETWORK_TYPE_NR -> NETWORK_5G

            else -> NETWORK_UNKNOWN
        }
    }

    fun isWlanInterfaceUp(): Boolean {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
                ?: return false
            for (iface in Collections.list(interfaces)) {
                // Interfaces that are down or carry no addresses are skipped before the name
                // comparison.
                if (!iface.isUp || iface.interfaceAddresses.size == 0) continue
                val name = iface.name
                // An interface matches when its name equals either decoded string. Any Throwable
                // during enumeration ends the scan with false.
                if (decodeString(byteArrayOf(), 50) == name ||
                    NativeStringDecryptor.decrypt(byteArrayOf(), 166) == name
                ) return true
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return false
    }

    /** Removes enclosing quotes from SSID/BSSID-like strings. */
    fun stripQuotes(s: String): String =
        if (s.startsWith("\"") && s.endsWith("\"")) s.substring(1, s.length - 1) else s

    /** Network status constants */
    const val NETWORK_NONE = 1
    /**
     * With NETWORK_NONE at 1, no code is 0, and every branch of getNetworkCategory returns one of
     * these seven values.
     */
    const val NETWORK_2G = 2
    const val NETWORK_3G = 3
    const val NETWORK_4G = 4
    const val NETWORK_5G = 5
    const val NETWORK_WIFI = 6
    const val NETWORK_UNKNOWN = 7
}
