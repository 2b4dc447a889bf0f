package app.network.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.codec.decode.decodeString
import app.logging.Logger2
import com.jra.crypto.NativeStringDecryptor

object PowerStateMonitor {

    @Volatile private var connected = false

    val isConnected: Boolean get() = connected
    @JvmStatic
    fun setConnected(value: Boolean) { connected = value }

    private val settings =
        Logger2.loggerFor(decodeString(byteArrayOf(), 52))

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.getIntExtra(decodeString(byteArrayOf(), 47), -1)
            // Only states 2 and 5 are inspected further; anything else counts as disconnected
            if (action != 2 && action != 5) {
                settings.verbose(NativeStringDecryptor.decryptToString(byteArrayOf(), 73), decodeString(byteArrayOf(), 131))
                setConnected(false)
                return
            }
            val status = intent.getIntExtra(NativeStringDecryptor.decryptToString(byteArrayOf(), 173), -1)
            val acPlug = (status == 2)
            val usbPlug = (status == 1)
            settings.verbose(NativeStringDecryptor.decryptToString(byteArrayOf(), 14), (NativeStringDecryptor.decryptToString(byteArrayOf(), 195) + acPlug + NativeStringDecryptor.decryptToString(byteArrayOf(), 254) + usbPlug))
            setConnected(acPlug)
        }
    }

    @JvmStatic
    fun getSettings(): Logger2.TagLogger = settings

    fun register(context: Context) {
        val filter = IntentFilter(decodeString(byteArrayOf(), 149))
        runCatching { context.registerReceiver(receiver, filter) }
    }
}
