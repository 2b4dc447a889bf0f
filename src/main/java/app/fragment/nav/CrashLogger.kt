/*
 * Turns any uncaught exception in the process into a crash report file, then ends the process.
 * install swaps in this object's handler as the default one and keeps whatever handler was there
 * before. On a crash the handler writes a report file first, then logs through AppLog, then passes
 * the exception to the earlier handler, and finally kills the process. Each report is a block of
 * device and app details followed by the stack trace. It goes into a file named from the current
 * time, inside a directory chosen from the external storage state.
 */
package app.fragment.nav

import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.Process
import app.codec.decode.decodeString
import app.lifecycle.AppContextHolder
import app.fragment.nav.AppLog
import com.jra.crypto.NativeStringDecryptor
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.system.exitProcess

object CrashLogger {

    private val TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 157)
    /**
     * Set once by install, so a second call cannot save this object's own handler as
     * previousHandler, which would make the handler call itself.
     */
    private var installed = false
    /**
     * Taken when install runs. If it is null, forwarding to it is skipped.
     */
    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    fun install() {
        if (installed) return

        installed = true
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler)
    }

    /**
     * The file is written first so the report exists even if logging or the earlier handler fails.
     * Any Exception from these steps is caught and printed, so the process still ends below.
     */
    private fun handleUncaughtException(thread: Thread, throwable: Throwable) {

        try {
            // 1. 写入崩溃日志文件
            writeCrashLog(thread, throwable)

            // 2. 记录日志
            try {
                AppLog.error(throwable.toString(), NativeStringDecryptor.decryptToString(byteArrayOf(), 103))
            } catch (ignored: Exception) {
            }

            // 3. 调用原处理器（可选）
            previousHandler?.uncaughtException(thread, throwable)

        } catch (e: Exception) {
            // 捕获处理中的异常
            e.printStackTrace()
        }
        // 4. 终止进程
        Process.killProcess(Process.myPid())
        // Runs only if killProcess has not already ended the process, and exits with status 1.
        exitProcess(1)
    }

    private val uncaughtHandler = Thread.UncaughtExceptionHandler { thread, throwable ->
        handleUncaughtException(thread, throwable)
    }


    /**
     * Returns true only when the whole report was written. The app's internal filesDir is used
     * only when the storage state differs from the compared string and external storage is
     * removable. Otherwise the app-specific external files directory is used.
     */
    private fun writeCrashLog(thread: Thread, throwable: Throwable): Boolean {
        // 根据外部存储状态选择日志目录
        val externalStorageDir = if (
            NativeStringDecryptor.decryptToString(byteArrayOf(), 117) != Environment.getExternalStorageState()
            && Environment.isExternalStorageRemovable()
        ) {
            File(AppContextHolder.get().filesDir, NativeStringDecryptor.decryptToString(byteArrayOf(), 39))
        } else {
            File(AppContextHolder.get().getExternalFilesDir(""), NativeStringDecryptor.decryptToString(byteArrayOf(), 47))
        }

        // The result of mkdirs is ignored. If the directory still does not exist, FileWriter
        // throws, and the catch below returns false.
        if (!externalStorageDir.exists()) {
            externalStorageDir.mkdirs()
        }
        val currentTimeStamp = SimpleDateFormat(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 40),
            Locale.getDefault()
        ).format(Date())

        val fileNameBuilder = StringBuilder()
        fileNameBuilder.append(decodeString(byteArrayOf(), 20)).append(currentTimeStamp)
        val crashLogFileName = fileNameBuilder.append(decodeString(byteArrayOf(), 38)).toString()
        val crashLogFile = File(externalStorageDir, crashLogFileName)

        AppLog.debug(
            decodeString(byteArrayOf(), 50),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 39) + crashLogFile
        )

        var writer_out: BufferedWriter? = null
        var writer: PrintWriter? = null
        try {
            // Opened in append mode, so a report with a repeated timestamp name is added to the
            // end of the existing file instead of replacing it.
            writer_out = BufferedWriter(FileWriter(crashLogFile, true))
            writer = PrintWriter(writer_out)
            writer.print(buildDeviceInfo())
            throwable.printStackTrace(writer)
            writer.write(NativeStringDecryptor.decryptToString(byteArrayOf(), 84))
            // The finally block still runs after this return. Closing the writers is what flushes
            // the buffered text to the file.
            return true

        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            writer_out?.close()
            writer?.close()
        }
    }


    /**
     * Called inside writeCrashLog's try block. If getPackageInfo or anything else here throws,
     * writeCrashLog returns false, and the file it already opened gets no stack trace.
     */
    private fun buildDeviceInfo(): String {
        val packageInfo = AppContextHolder
            .get()
            .packageManager
            .getPackageInfo(AppContextHolder.get().packageName, PackageManager.GET_ACTIVITIES)

        val builder = StringBuilder().append(decodeString(byteArrayOf(), 199)).append(Build.MODEL)
            .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 40))
            .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 37)).append(Build.MANUFACTURER)
            .append(decodeString(byteArrayOf(), 25))
            .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 72)).append(Build.VERSION.RELEASE)
            .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 193))
            .append(Build.VERSION.SDK_INT)
            .append(decodeString(byteArrayOf(), 91))
            .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 200))
            .append(packageInfo.versionCode)
            .append(decodeString(byteArrayOf(), 174))
            .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 110))
            .append(packageInfo.versionName)
            .append(decodeString(byteArrayOf(), 144))
            .append(decodeString(byteArrayOf(), 169))
            .append(DateUtils.formatDate(Date(), decodeString(byteArrayOf(), 89)))
        // The result alternates fixed strings with values from Build and PackageInfo, ending with
        // the formatted current date and a closing string.
        return builder.append(decodeString(byteArrayOf(), 167)).toString()
    }

}
