package app.codec.loader.core

import com.didi.drouter.api.DRouter

/** Looks up the app's @Service implementation of an interface through DRouter, optionally by alias. */
object ObjectCodec {

    class Options {
        var key: String = ""
    }

    class Builder<T>(private val service: Class<T>) {
        val options = Options()

        fun load(): T? {
            val loader = DRouter.build(service)
            if (options.key.isNotEmpty()) {
                loader.setAlias(options.key)
            }
            return loader.getService()
        }
    }

    /** The hidden text and [key] name the lookup; callers set [Options.key] themselves when it is not empty. */
    @JvmStatic
    fun <T> createBuilder(data: ByteArray, index: Int, key: String, service: Class<T>): Builder<T> = Builder(service)
}
