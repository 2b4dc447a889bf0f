/*
 * Wraps one Gson for JSON conversion, using the instance passed to setGson or else a default built
 * by GsonBuilder on each call. Every conversion catches any Exception, prints its stack trace and
 * returns null, so callers must treat null as failure.
 */
package app.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

internal object GsonHelper {
    private var gson: Gson? = null

    fun toJsonString(data: Any): String? {
        return try {
            getGson().toJson(data)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun <T> fromJsonString(jsonStr: String, cls: Class<T>): T? {
        return try {
            getGson().fromJson(jsonStr, cls)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getGson(): Gson = gson ?: GsonBuilder().create()

    fun setGson(gson: Gson) {
        this.gson = gson
    }

    /**
     * T is not checked against typeToken; the caller must choose a T that matches the Type, or a
     * ClassCastException appears where the value is used.
     */
    fun <T> fromJsonType(jsonStr: String, typeToken: Type): T? {
        return try {
            getGson().fromJson<T>(jsonStr, typeToken)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
