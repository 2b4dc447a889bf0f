package app.databinding3.delegate

import java.util.concurrent.Callable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that lazily takes its value from [fallback] and calls [primary]
 * when that yields null. A value that is set replaces the computed one.
 */
open class FallbackLazyProperty<T>(private val primary: Callable<T>, private val fallback: Callable<T>) : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (value == null) {
            value = fallback.call()
        }

        if (value == null) {
            value = primary.call()
        }
        return value!!
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
