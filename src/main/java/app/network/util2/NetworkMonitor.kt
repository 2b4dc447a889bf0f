/*
 * Maps the active network's capabilities to a type name. After registerNetworkCallback, it keeps
 * networkType current by reading that name again on each default-network change. networkType stays
 * empty until registration gets past the ConnectivityManager lookup. getNetworkTypeName can be
 * called at any time and reads the live state directly.
 */
package app.network.util2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/** Reads the network type from ConnectivityManager and follows changes of the default network. */
object NetworkMonitor {

    @Volatile private var registered = false

    /** Current transport: "wifi", "cellular", "ethernet", "other" or "none". */
    @Volatile var networkType: String = ""
        private set

    fun getNetworkTypeName(context: Context): String {
        // The result is "none" when there is no ConnectivityManager or the active network has no
        // capabilities.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "none"
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "none"
        // The order decides for networks with several transports: one with both Wi-Fi and cellular
        // reports "wifi".
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }

    /** Registers once for default-network changes; [networkType] follows them. */
    fun registerNetworkCallback(context: Context) {
        if (registered) return
        // The callback keeps this context for its lookups, so the application context is used
        // rather than the caller's.
        val app = context.applicationContext
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        // The flag is set only after the manager is found, so a failed lookup lets a later call
        // try again.
        registered = true
        networkType = getNetworkTypeName(app)
        cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            // Both callbacks query again instead of using the given network, so after a loss the
            // name reflects whatever default remains, or "none".
            override fun onAvailable(network: Network) { networkType = getNetworkTypeName(app) }
            override fun onLost(network: Network) { networkType = getNetworkTypeName(app) }
        })
    }
}
