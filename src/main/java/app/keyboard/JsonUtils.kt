/*
 * Converts between JSON text and objects with Gson, building a fresh Gson instance per call; any
 * exception is printed and turned into a null result, so null can mean either failure or a JSON
 * null literal.
 */
package app.keyboard

import com.google.gson.Gson
import java.lang.reflect.Type

object JsonUtils {
    @JvmOverloads
    fun <T> fromJson3(json: String, classType: Class<T>): T? {
        try {
            return Gson().fromJson(json, classType)
        } catch (t: Exception) {
            t.printStackTrace()
            return null
        }
    }

    @JvmOverloads
    fun toJson3(obj: Any): String? {
        try {
            return Gson().toJson(obj)
        } catch (t: Exception) {
            t.printStackTrace()
            return null
        }
    }

    @JvmOverloads
    fun <T> fromJsonType(json: String, type: Type): T? {
        try {
            return Gson().fromJson(json, type)
        } catch (t: Exception) {
            t.printStackTrace()
            return null
        }
    }
}
