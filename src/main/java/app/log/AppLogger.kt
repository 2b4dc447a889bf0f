/*
 * Writes log lines through the Mars xlog library and sets that library up lazily on the first
 * printLog call. The loader reads the singleton's consoleEnabled and tagPrefix while it sets up
 * xlog, so set both before the first log call. printLog builds a tag from the prefix, a separator
 * and the caller's tag. For a throwable, it logs the stack trace under a number from the
 * XlogLoader counter and adds the same number to the message.
 */
package app.log

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.collection.LruCache
import androidx.lifecycle.Observer
import app.codec.decode.decodeString
import app.lifecycle.AppContextHolder
import app.live.observer.OnceObserver
import app.live.state.SharedStateHolder
import com.jra.crypto.NativeStringDecryptor
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import java.io.File

class AppLogger {

    companion object {

        @JvmStatic
        val instanceLazy = lazy {
            AppLogger()
        }

        @JvmStatic
        fun getInstance(): AppLogger = instanceLazy.value

        // The logger's settings (console output on/off, tag prefix) are the instance's own fields.
        val settings: AppLogger
            get() = getInstance()

        init {
            decodeString(byteArrayOf(), 53)
        }
    }

    /**
     * Keeps up to 32 ScopedLogger entries by string key and drops the least recently used one when
     * a 33rd is added.
     */
    val cache = LruCache<String, ScopedLogger>(32)

    /**
     * Runs only once. Building XlogLoader first loads the native libraries before any Xlog call.
     * The appender then opens in async mode and writes files under the external cache dir, or
     * under the internal cache dir when no external one exists.
     */
    val loader = lazy {
        val loader = XlogLoader()
        val application: Application = AppContextHolder.application
        val xlogConfig = Xlog.XLogConfig().also {
            it.mode = Xlog.AppednerModeAsync
            it.logdir = File(
                application.externalCacheDir ?: application.cacheDir,
                NativeStringDecryptor.decryptToString(byteArrayOf(), 120)
            ).absolutePath
            it.nameprefix = AppLogger.getInstance().tagPrefix
            it.compressmode = 0
            it.compresslevel = 0
            it.cachedir = ""
            it.cachedays = 0
            it.level = 0
        }
        Log.setLogImp(Xlog().also {
            // Log files are kept for 7 * 24 * 60 * 60 = 604800 seconds, which is one week.
            it.setMaxAliveTime(0, 7 * 24 * 60 * 60)
        })
        // The console setting is passed to xlog only here, so later changes to consoleEnabled do
        // not reach xlog's console switch.
        Log.setConsoleLogOpen(AppLogger.getInstance().consoleEnabled)
        Log.appenderOpen(
            xlogConfig.level,
            xlogConfig.mode,
            xlogConfig.cachedir,
            xlogConfig.logdir,
            xlogConfig.nameprefix,
            xlogConfig.cachedays
        )
        val uploader = SharedStateHolder.instanceLazy.value
        // observeForever must run on the main thread; the first log call may come from any thread
        Handler(Looper.getMainLooper()).post {
            uploader.flag.observeForever(object : Observer<Boolean> {
                override fun onChanged(t: Boolean) {}
            }.let {
                OnceObserver(it)
            })
        }
        loader
    }

    var consoleEnabled = false

    var tagPrefix = NativeStringDecryptor.decryptToString(byteArrayOf(), 218)

    fun printLog(priority: Int, tag: String, message: String, throwable: Throwable?) {
        // While consoleEnabled is false, nothing is logged and xlog is not set up.
        if (!consoleEnabled) return
        val loader = loader.value
        val compositeTag = StringBuilder()
            .append(tagPrefix)
            .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 27))
            .append(tag)
            .toString()
        var text = message
        throwable?.also {
            // Each throwable gets the next value of a shared counter, for example 1200 and then
            // 1201. This ties the stack trace entry to the message that carries the same number.
            val code = loader.sequence.value.incrementAndGet()
            text = with(StringBuilder()) {
                append(message)
                append(decodeString(byteArrayOf(), 232))
                append(code)
                append(']')
                toString()
            }
            Log.printErrStackTrace(compositeTag, it, NativeStringDecryptor.decryptToString(byteArrayOf(), 79), code)
        }
        // Priorities 2 to 6 match android.util.Log's VERBOSE to ERROR constants, and any other
        // value is logged at info level.
        when (priority) {
            2 -> Log.v(compositeTag, text)
            3 -> Log.d(compositeTag, text)
            4 -> Log.i(compositeTag, text)
            5 -> Log.w(compositeTag, text)
            6 -> Log.e(compositeTag, text)
            else -> Log.i(compositeTag, text)
        }
    }

    /**
     * The tag is stored in tag4, so reading or writing tag goes through that constructor field.
     */
    class TaggedLogger(var tag4: String) : ScopedLogger() {
        override var tag: String
            get() = tag4
            set(value) {
                tag4 = value
            }
    }


}
