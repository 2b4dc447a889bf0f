/*
 * Reflection helper whose calls chain. Each call finds a method by name on the held class and
 * invokes it on the held object, or with no receiver when the method is static. It wraps the
 * return value in a new Reflector, so get on the result yields the raw value. forName starts a
 * chain from a class with no object; wrap starts one from an instance and its runtime class.
 */
package app.binding.layout.reflect.util

import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * Small reflection wrapper: holds an object (or only a class, for static calls), calls a method
 * on it by name and wraps the result, which [get] returns.
 */
class Reflector private constructor(private val target: Any?, private val type: Class<*>) {

    fun get(): Any? = target

    /** Calls the method [name] declared with exactly [types]. */
    fun callTyped(name: String, types: Array<Class<*>>, args: Array<Any?>): Reflector {
        return invoke(findMethod(name) { it.parameterTypes.contentEquals(types) }, args)
    }

    /** Calls the method [name] whose parameters accept [args]. */
    fun call(name: String, args: Array<Any?>): Reflector {
        return invoke(findMethod(name) { accepts(it.parameterTypes, args) }, args)
    }

    private fun invoke(method: Method, args: Array<Any?>): Reflector {
        method.isAccessible = true
        val receiver = if (Modifier.isStatic(method.modifiers)) null else target
        val result = method.invoke(receiver, *args)
        return if (result == null) Reflector(null, Any::class.java) else wrap(result)
    }

    private fun findMethod(name: String, matches: (Method) -> Boolean): Method {
        // Public methods, inherited ones included, are tried first. The loop then walks declared
        // methods up the superclass chain to reach non-public ones. The first match on name and
        // predicate wins, so two overloads that both match are not told apart.
        type.methods.firstOrNull { it.name == name && matches(it) }?.let { return it }
        var current: Class<*>? = type
        while (current != null) {
            current.declaredMethods.firstOrNull { it.name == name && matches(it) }?.let { return it }
            current = current.superclass
        }
        throw NoSuchMethodException(type.name + "." + name)
    }

    private fun accepts(types: Array<Class<*>>, args: Array<Any?>): Boolean {
        if (types.size != args.size) return false
        for (i in types.indices) {
            val arg = args[i] ?: if (types[i].isPrimitive) return false else continue
            // Primitive parameters are checked against their wrapper class, with no widening: an
            // Integer 5 matches an int parameter but not a long one, since Long does not accept an
            // Integer.
            val wanted = if (types[i].isPrimitive) boxed(types[i]) else types[i]
            if (!wanted.isInstance(arg)) return false
        }
        return true
    }

    private fun boxed(type: Class<*>): Class<*> = when (type) {
        java.lang.Boolean.TYPE -> java.lang.Boolean::class.java
        java.lang.Integer.TYPE -> java.lang.Integer::class.java
        java.lang.Long.TYPE -> java.lang.Long::class.java
        java.lang.Short.TYPE -> java.lang.Short::class.java
        java.lang.Byte.TYPE -> java.lang.Byte::class.java
        java.lang.Character.TYPE -> java.lang.Character::class.java
        java.lang.Float.TYPE -> java.lang.Float::class.java
        java.lang.Double.TYPE -> java.lang.Double::class.java
        else -> type
    }

    companion object {
        /** Wraps the class [className], for static calls. */
        @JvmStatic
        fun forName(className: String): Reflector = Reflector(null, Class.forName(className))

        @JvmStatic
        fun wrap(obj: Any): Reflector = Reflector(obj, obj.javaClass)
    }
}
