/*
 * Finds the current process name and whether it is the app's main process. getProcessName tries a
 * reflective static call, then a file read, then the ActivityManager process list, and returns the
 * first non-empty name, or an empty string if all fail. isMainProcess compares that name with the
 * package name and caches the answer in an AtomicInteger. Class, method, path and service names
 * are decoded at run time.
 */
package app.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import java.io.FileInputStream
import java.util.concurrent.atomic.AtomicInteger
import okio.buffer
import okio.source

object ProcessNames {
    /**
     * -1 means not yet computed, 0 means main process, 1 means another process.
     */
    private val mainProcessState = AtomicInteger(-1)

    @SuppressLint("DiscouragedPrivateApi", "PrivateApi")
    private fun getProcessNameReflect(): String {
        // Any failure, from a missing class or method to the invoke itself, is printed and turns
        // into an empty name.
        runCatching {
            val activityThreadClazz = Class.forName(
                NativeStringDecryptor.decrypt(byteArrayOf(), 60), false,
                Application::class.java.classLoader
            )
            val getProcessName = activityThreadClazz.getDeclaredMethod(decodeString(byteArrayOf(), 72))
            getProcessName.isAccessible = true
            // The method is invoked with a null receiver, so it must be static; a non-String
            // result also gives an empty name.
            return getProcessName.invoke(null) as? String ?: ""
        }.onFailure {
            it.printStackTrace()
        }
        return ""
    }


    private inline fun <T> measureTime(methodName: String, func: () -> T): T {
        // 起止时间只取不用
        System.currentTimeMillis()
        val result = func()
        System.currentTimeMillis()
        return result
    }

    private fun getProcessNameFromActivityManager(): String {
        val pid = Process.myPid()
        val manager =
            AppContextHolder.getContext().getSystemService(decodeString(byteArrayOf(), 214)) as ActivityManager
        val runningAppProcesses = manager.runningAppProcesses ?: return ""
        var processName: String? = null
        for (process in runningAppProcesses) {
            // The loop does not stop at a match, so if several entries share the pid, the last one
            // wins.
            if (process.pid == pid) {
                processName = process.processName
            }
        }
        return processName ?: ""
    }

    private fun readProcessNameFromProc(): String {
        val filePath = NativeStringDecryptor.decrypt(byteArrayOf(), 25)
        // A read failure gives empty text, which getProcessName treats as a miss; the trim below
        // strips only characters that Character.isIdentifierIgnorable accepts, such as NUL, so
        // spaces stay.
        val text = try {
            FileInputStream(filePath).source().buffer().use { it.readUtf8() }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        // 去除首尾的不可见字符
        return text.trim { char ->
            Character.isIdentifierIgnorable(char)
        }
    }

    fun getProcessSuffix(processName: String): String {
        if (processName.isEmpty()) return ""
        val index = processName.indexOf(':')
        // Index 0 counts as no suffix: "app:push" gives "push", while ":push" and "app" both give
        // "".
        return if (index > 0) processName.substring(index + 1) else ""
    }

    fun getProcessName(): String {
        val reflectName = measureTime(NativeStringDecryptor.decrypt(byteArrayOf(), 241)) {
            getProcessNameReflect()
        }
        if (reflectName.isNotEmpty()) return reflectName
        val procName = measureTime(NativeStringDecryptor.decrypt(byteArrayOf(), 151)) {
            readProcessNameFromProc()
        }
        if (procName.isNotEmpty()) return procName
        return measureTime(decodeString(byteArrayOf(), 197)) {
            getProcessNameFromActivityManager()
        }
    }

    fun isMainProcess(context: Context): Boolean {
        var state = mainProcessState.get()
        if (state != -1) {
            return state == 0
        }

        val isMainProcess = getProcessName() == context.packageName
        if (isMainProcess) {
            // compareAndSet keeps whichever thread stored first, but this call still returns its
            // own result.
            mainProcessState.compareAndSet(-1, 0)
        } else {
            mainProcessState.compareAndSet(-1, 1)
        }
        return isMainProcess
    }

    private val constantText = decodeString(byteArrayOf(), 147)

    // Background work runs only in the main process: any other process is excluded.
    fun isExcluded(context: Context, processName: String): Boolean = processName != context.packageName
}
