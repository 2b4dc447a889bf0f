package app.network.util

import android.content.Context
import android.net.ConnectivityManager

/** Connectivity checks on the context's ConnectivityManager; false when it is absent. */
object NetworkUtils {

    private fun connectivity(context: Context): ConnectivityManager? =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /** True when an active network is connected. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean =
        connectivity(context)?.activeNetworkInfo?.isConnected == true

    /** Same check as [isNetworkAvailable], under the name the HTTP cache interceptor calls. */
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean = isNetworkAvailable(context)

    /** True when the active connected network is Wi-Fi. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isWifiNetworkActive(context: Context): Boolean {
        val info = connectivity(context)?.activeNetworkInfo ?: return false
        return info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    }
}
