package app.util.lazy

/**
 * Base of the facades that forward every call to a delegate: the delegate comes from
 * create() on first use and is kept.
 */
abstract class LazyValue<T : Any> {
    @Volatile
    private var instance: T? = null

    abstract fun create(): T

    fun getOrCreate(): T {
        instance?.let { return it }
        synchronized(this) {
            return instance ?: create().also { instance = it }
        }
    }

    fun requireInstance(): T = getOrCreate()

    /** Puts [value] in place of the delegate; later calls go to it. */
    fun register(value: T) {
        synchronized(this) { instance = value }
    }
}
