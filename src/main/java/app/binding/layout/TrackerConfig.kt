package app.binding.layout

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import app.lifecycle.AppContextHolder

/**
 * The device checks that keep the content SDK's tab from loading (FragmentLoader), each refusal noted with its code:
 * USB debugging switched on, an HTTP proxy set, a VPN network active. The tree holds no copy of these checks; they
 * are written from their callers and read what Android reports.
 */
object TrackerConfig {
    private var bufferSize = 0
    private var priority = 0
    private var retention = 0

    @JvmStatic
    fun isSupported(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1

    @JvmStatic
    fun isActive(): Boolean = connectivity().defaultProxy != null

    @JvmStatic
    fun isEnabled(): Boolean = connectivity().let { cm ->
        cm.getNetworkCapabilities(cm.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
    }

    @JvmStatic
    fun setBufferSize(code: Int) {
        bufferSize = code
    }

    @JvmStatic
    fun setPriority(code: Int) {
        priority = code
    }

    @JvmStatic
    fun setRetention(code: Int) {
        retention = code
    }

    private fun connectivity(): ConnectivityManager =
        AppContextHolder.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
