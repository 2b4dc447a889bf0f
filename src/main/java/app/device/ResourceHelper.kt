/*
 * Looks up a named resource in the app's own package, reads it as text, and returns it as an int,
 * as a boolean or as the string itself. If any step throws, it returns -1, false or "" instead.
 */
package app.device

import android.content.Context
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

object ResourceHelper {
    fun getInt(context: Context, resourceName: String): Int {
        try {
            val packageName = context.packageName
            // An unknown name gives id 0, so the getString below throws and the catch turns that
            // into -1.
            val resId = context.resources.getIdentifier(resourceName, decodeString(byteArrayOf(), 252), packageName)
            val resString = context.resources.getString(resId)
            // Text that is not a whole number, such as "4.5", also yields -1.
            return resString?.toIntOrNull() ?: -1
        } catch (e: Exception) {
            // missing or unreadable resource falls back to -1
        }
        return -1
    }

    fun getString2(context: Context, str: String): String {
        return try {
            val packageName = context.packageName
            val resId =
                context.resources.getIdentifier(str, NativeStringDecryptor.decryptToString(byteArrayOf(), 66), packageName)
            context.resources.getString(resId)
        } catch (e: Exception) {
            ""
        }
    }

    fun getBoolean(context: Context, resourceName: String): Boolean {
        try {
            val packageName = context.packageName
            val resId =
                context.resources.getIdentifier(resourceName, decodeString(byteArrayOf(), 86), packageName)
            val resString = context.resources.getString(resId)
            // Only "true", in any letter case, gives true; "yes" or "1" give false.
            return resString.toBoolean()
        } catch (e: Exception) {
            // missing or unreadable resource falls back to false
        }
        return false
    }

}
