package app.login.model

import android.content.Context
import app.ads.model.LoadRequest

/**
 * Listener that a host registers for one module name; ModuleDispatcher forwards the module's lifecycle and item
 * events to it.
 */
interface EventCallback {
    fun attach(context: Context, request: LoadRequest)

    fun init(context: Context, bookInfo: BookInfo)

    /** A value the listener provides for its module; empty when it has none. */
    fun value(): String

    fun keyValue(moduleName: String, value: String)

    fun flag(value: Int, state: Boolean)

    fun onCreate()

    fun start(context: Context, bookInfo: BookInfo)

    fun onResume()

    fun pause(context: Context, request: LoadRequest)

    fun stop(context: Context, request: LoadRequest)

    fun event(moduleName: String, value: String)

    fun onDestroy()

    fun options(value: Int, firstFlag: Boolean, secondFlag: Boolean)
}
