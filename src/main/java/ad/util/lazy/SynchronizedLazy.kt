package ad.util.lazy

import app.codec.decode.decodeString

abstract class SynchronizedLazy<T> {
    @Volatile private var _value: T? = null
    var model: T?
        get() = _value
        set(value) { _value = value }
    
    // When no value is set yet, a new one is created and stored under the lock.
    var networkType: T
        get() = _value ?: synchronized(lock) {
            getPackageName().also { _value = it }
        }
        set(value) { _value = value }
    
    private val lock = Any()

    abstract fun getPackageName(): T

    companion object {
        @JvmField val defaultTag = decodeString(byteArrayOf(), 113)
    }
}
