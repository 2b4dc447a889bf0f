/*
 * Wraps Java reflection around one target class so callers can read a field or call a method by
 * name, including non-public members. The target class is set only by the Factory's create, and
 * both lookups read it. Each lookup tries the class's own declared members first, then public
 * members including inherited ones. Failures come back as null rather than as exceptions.
 */
package app.hash.impl

import app.codec.decode.decodeString
import app.logging.Logger2
import com.jra.crypto.NativeStringDecryptor
import java.lang.reflect.Field
import java.lang.reflect.Method

class ReflectiveAccessor {
    private var targetClass: Class<*>? = null

    /**
     * Parameter types must match exactly. If both lookups fail, including when no target class is
     * set, the stack trace is printed and null returned.
     */
    private fun findMethod(name: String, paramClasses: Array<Class<*>>): Method? {
        var method: Method? = null
        try {
            method = targetClass!!.getDeclaredMethod(name, *paramClasses)
            method.isAccessible = true
        } catch (_: Exception) {
            try {
                method = targetClass!!.getMethod(name, *paramClasses)
                method.isAccessible = true
            } catch (ex: Exception) {
                ex.printStackTrace()
                method = null
            }
        }

        return method

    }

    private fun findField(name: String): Field? {
        var field: Field? = null
        try {
            field = targetClass!!.getDeclaredField(name)
            field.isAccessible = true
        } catch (_: Exception) {
            try {
                field = targetClass!!.getField(name)
                field.isAccessible = true
            } catch (ex: Exception) {
                ex.printStackTrace()
                field = null
            }
        }

        return field
    }

    /**
     * Uses each argument's runtime class, so arrayOf(5) gives java.lang.Integer and a method
     * declared with a primitive int parameter is not found. A subclass argument also misses a
     * method taking its superclass.
     */
    private fun toClasses(objects: Array<Any>): Array<Class<*>> {
        return objects.map<Any, Class<*>> { it.javaClass }.toTypedArray()
    }

    /**
     * A null obj reads a static field. Because T is erased, the cast does not really check the
     * type, so a mismatch only fails where the caller uses the value.
     */
    fun <T : Any?> getFieldValue(obj: Any? = null, name: String): T? {
        var value: Any? = null
        try {
            val field = findField(name)
            val rawValue = field?.get(obj)
            @Suppress("UNCHECKED_CAST")
            value = rawValue as? T
        } catch (e: Exception) {
            Logger2.logInfo(
                decodeString(byteArrayOf(), 97),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 164) + e.message
            )
        }

        @Suppress("UNCHECKED_CAST")
        return value as T?
    }

    /**
     * Exceptions thrown by the invoked method itself are also caught and logged here, giving null.
     * A void method also yields null.
     */
    fun <T> invokeMethod(obj: Any? = null, name: String, args: Array<Any>): T? {
        var result: Any? = null


        try {
            // Contract: reflection failure yields null, not an exception.
            val method = findMethod(name, toClasses(args))
            @Suppress("UNCHECKED_CAST")
            result = method?.invoke(obj, *args) as? T
        } catch (e: Exception) {
            Logger2.logInfo(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 16),
                NativeStringDecryptor.decryptToString(byteArrayOf(), 217) + e.message
            )

        }

        @Suppress("UNCHECKED_CAST")
        return result as T?
    }

    companion object Factory {
        private val tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 233)

        /**
         * create is the only place targetClass gets set.
         */
        fun create(c: Class<*>): ReflectiveAccessor {
            val accessor = ReflectiveAccessor()
            accessor.targetClass = c
            return accessor
        }
    }
}
