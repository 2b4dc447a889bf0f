package app.packagewatch.receiver

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import app.codec.decode.decodeString
import app.receiver.DeviceEventReceiver
import app.receiver.WallpaperMonitor
import app.utils.AppContextHolder
import kotlin.jvm.JvmStatic

/**
 * Starts the watch that keeps WallpaperMonitor current: one DeviceEventReceiver, registered at run time for the
 * action it handles (its 500 ms debounce works on this single instance), and a first check right away.
 * com.cynovia.AppStartupInitializer starts it in the main process.
 */
class SessionTimer private constructor() {

    private var receiver: DeviceEventReceiver? = null

    @Synchronized
    fun observe() {
        if (receiver != null) return
        val context = AppContextHolder.getApplication()
        val eventReceiver = DeviceEventReceiver()
        val filter = IntentFilter(decodeString(byteArrayOf(), 166))
        runCatching {
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(eventReceiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(eventReceiver, filter)
            }
            receiver = eventReceiver
        }
        WallpaperMonitor.start()
    }

    companion object {
        @JvmStatic
        val instanceLazy: SessionTimer by lazy { SessionTimer() }
    }
}
