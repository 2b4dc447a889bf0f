/*
 * Finds the name of the running process and checks whether it is the app's main process.
 * getCurrentProcessName tries three sources in turn, a reflected static method, a file read and
 * the ActivityManager list. Each source returns an empty string when it fails, so the next one
 * gets its chance. The ActivityManager source reads AppContextHolder, so setContext must already
 * have run before that source is reached.
 */
package app.keyboard

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import java.io.FileInputStream
import java.lang.reflect.Method

object ProcessNameResolver {
	
	private val reservedText: String = decodeString(byteArrayOf(), 75)
	
	@SuppressLint("DiscouragedPrivateApi", "PrivateApi")
	private fun readProcessNameReflect(): String {
		return try {
			val  clazz = Class.forName(
				decodeString(byteArrayOf(), 179),
				false,
				Application::class.java.classLoader
			)
			val method: Method = clazz
				.getDeclaredMethod(NativeStringDecryptor.decryptToString(byteArrayOf(), 214)).apply { isAccessible = true }
			// invoke with a null receiver calls a static method, and a non-String result or any
			// thrown error gives an empty string.
			val obj = method.invoke(null)
			if (obj is String) obj else ""
		} catch (exception: Throwable) {
			exception.printStackTrace()
			""
		}
	}
	
	private fun readProcessNameFromActivityManager(): String {
		val myPid = android.os.Process.myPid()
		
		val service = AppContextHolder.getContext().getSystemService(
			NativeStringDecryptor.decryptToString(byteArrayOf(), 22)
		)
		if (service == null ) {
			throw NullPointerException(NativeStringDecryptor.decryptToString(byteArrayOf(), 178))
		} else {
			val activityManager = service as ActivityManager
			// A null process list gives an empty string, and if several entries match the pid, the
			// last one wins.
			val runningAppProcesses = activityManager.runningAppProcesses ?: return ""
			var result: String? = null
			for (appProcess in runningAppProcesses) {
				if (appProcess.pid == myPid) {
					result = appProcess.processName
				}
			}
			return result ?: ""
		}
	}
	
	// Reads bytes up to the first zero byte or end of file.
	private fun readProcessNameFromFile(): String {
		var stream: FileInputStream? = null
		return try {
			val fileInputStream = FileInputStream(
				NativeStringDecryptor.decryptToString(byteArrayOf(), 91)
			)
			stream = fileInputStream
			
			// A name longer than 256 bytes overruns the buffer, and the exception is caught, so
			// the method returns an empty string.
			val buffer = ByteArray(256)
			var counter = 0
			while (true) {
				val value = fileInputStream.read()
				// read gives -1 at end of file and 0 at a terminating zero byte, and both stop the
				// loop.
				if (value <= 0) {
					break
				}
				buffer[counter++] = value.toByte()
			}
			String(buffer, 0, counter, Charsets.UTF_8)
		} catch (exception: Throwable) {
			exception.printStackTrace()
			""
		} finally {
			if (stream != null) {
				try {
					stream.close()
				} catch (exception: Exception) {
					exception.printStackTrace()
				}
			}
		}
	}
	
	// Returns the part after the first ':' or an empty string.
	fun processSuffix(paramString: String): String {
		return if (paramString.isEmpty()) {
			""
		} else {
			var result = ""
			val colon = paramString.indexOf(':')
			// colon > 0 means a ':' at index 0 yields empty; for example "app.pkg:remote" gives
			// "remote".
			if (colon > 0) {
				result = paramString.substring(colon + 1)
			}
			result
		}
	}
	
	// Tries reflection, then the file, then the ActivityManager.
	fun getCurrentProcessName(): String {
		var processName = readProcessNameReflect()
		
		if (processName.isEmpty()) {
			processName = readProcessNameFromFile()
			if (processName.isEmpty() ) {
				processName = readProcessNameFromActivityManager()
			}
			return processName
		} else {
			return processName
		}
	}
	
	
	fun isMainProcess(context: Context): Boolean {
		// A process named "pkg:service" is not main, and if every source fails, "" never equals
		// the package name, so the result is false.
		return getCurrentProcessName() == context.packageName
	}
}
