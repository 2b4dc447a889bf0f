/*
 * Reads the running package's first install time and probes a method on a class loaded by name
 * through reflection. Each method catches Exception and returns a fallback instead: 0 or false.
 */
package app.signature.check

import android.content.Context
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

object InstallInfo {
    /** Returns firstInstallTime in millis, or 0 */
    fun getFirstInstallTime(context: Context): Long {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        } catch (_: Exception) { 0 }
    }

    fun checkReflectedFlag(): Boolean {
        return try {
            val clazz = Class.forName(decodeString(byteArrayOf(), 89))
            val method = clazz.getDeclaredMethod(NativeStringDecryptor.decryptToString(byteArrayOf(), 59))
            method.isAccessible = true
            // The Class object is passed as the receiver. A static method ignores it, and an
            // instance method would throw here and give false.
            val obj = method.invoke(clazz)
            // Calling equals on the decoded string gives false for a null or non-String result.
            decodeString(byteArrayOf(), 93).equals(obj)
        } catch (e: Exception) {
            false
        }
    }
}
