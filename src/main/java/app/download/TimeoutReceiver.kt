package app.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.codec.decode.decodeString
import app.logging.Logger2
import com.jra.crypto.NativeStringDecryptor
import java.util.concurrent.atomic.AtomicBoolean

class TimeoutReceiver(context: Context) : BroadcastReceiver() {
    private val appContext: Context = context.applicationContext
    val tracker: Logger2.TagLogger
        get() = Logger2.loggerFor(decodeString(byteArrayOf(), 45))
    private val registered = AtomicBoolean(false)

    fun register() {
        if (registered.compareAndSet(false, true)) {
            val filter = IntentFilter().apply {
                addAction(decodeString(byteArrayOf(), 158))
                addAction(NativeStringDecryptor.decryptToString(byteArrayOf(), 104))
            }
            appContext.registerReceiver(this, filter)
        }
    }

    fun unregister() {
        if (registered.compareAndSet(true, false)) {
            appContext.unregisterReceiver(this)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (null == context) return
        if (null == intent) {
            return
        }
        when (intent.action) {
            NativeStringDecryptor.decryptToString(byteArrayOf(), 68) -> {
                val downloadId =
                    intent.getLongExtra(NativeStringDecryptor.decryptToString(byteArrayOf(), 171), -1L)
                if (downloadId > 0) {
                    tracker.trace(NativeStringDecryptor.decryptToString(byteArrayOf(), 216) + downloadId)
                }
            }
            decodeString(byteArrayOf(), 34) -> {
                // Recognised action that needs no handling.
            }
            NativeStringDecryptor.decryptToString(byteArrayOf(), 68) -> {
                val downloadId = intent.getLongExtra(decodeString(byteArrayOf(), 89), -1L)
                if (downloadId > 0) {
                    tracker.fatal(decodeString(byteArrayOf(), 252) + downloadId)
                    DownloadHelper.handleCompletion(downloadId, DownloadHelper.getDownloadRecord(downloadId))
                }
            }
        }
    }
}
