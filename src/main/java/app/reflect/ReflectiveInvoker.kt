/*
 * Calls methods by reflection. Each invoke builds a new ReflectiveInvoker around the call's return
 * value, and result() reads the value held. A method is chosen by name and by the runtime types of
 * the arguments: public methods, inherited ones included, are tried first, then methods declared
 * on the class and each superclass. A null target throws NullPointerException; no matching method
 * throws NoSuchMethodException.
 */
package app.reflect

import java.lang.reflect.Method

/**
 * Calls a method by name on an object through reflection and holds what it returned, so that
 * calls can be chained: `FieldReader.bind(obj).invoke(name, args).result()`.
 */
class ReflectiveInvoker private constructor(private val value: Any?) {

    /**
     * The only entry point, since the constructor is private.
     */
    object FieldReader {
        fun bind(target: Any?): ReflectiveInvoker = ReflectiveInvoker(target)
    }

    /** Calls the method [name] whose parameters take [args] on the held object. */
    fun invoke(name: String, vararg args: Any?): ReflectiveInvoker {
        // A null held value, such as the result of a void method, stops the chain here with the
        // method name as the message.
        val target = value ?: throw NullPointerException(name)
        val method = findMethod(target.javaClass, name, args)
            ?: throw NoSuchMethodException(target.javaClass.name + "." + name)
        // Needed so that non-public methods found among declared methods can be called.
        method.isAccessible = true
        // Exceptions thrown by the called method come back wrapped by Method.invoke; a void method
        // leaves null held.
        return ReflectiveInvoker(method.invoke(target, *args))
    }

    fun result(): Any? = value

    private fun findMethod(type: Class<*>, name: String, args: Array<out Any?>): Method? {
        // The first match wins, so among overloads that all accept the arguments, the pick depends
        // on the order reflection returns them.
        type.methods.firstOrNull { it.name == name && accepts(it, args) }?.let { return it }
        var current: Class<*>? = type
        while (current != null) {
            current.declaredMethods.firstOrNull { it.name == name && accepts(it, args) }?.let { return it }
            current = current.superclass
        }
        return null
    }

    /**
     * Arity must match exactly. A null argument fits any non-primitive parameter. Other arguments
     * must be instances of the parameter type, boxed for primitives. For an int parameter, Integer
     * 5 passes, but Long 5 fails because nothing is widened.
     */
    private fun accepts(method: Method, args: Array<out Any?>): Boolean {
        val params = method.parameterTypes
        if (params.size != args.size) return false
        return params.indices.all { i ->
            val arg = args[i]
            if (arg == null) !params[i].isPrimitive else box(params[i]).isInstance(arg)
        }
    }

    /**
     * Maps each primitive class to its wrapper, so isInstance can test boxed arguments; other
     * types are returned unchanged.
     */
    private fun box(type: Class<*>): Class<*> = when (type) {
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
}
