/*
 * Forwards each lifecycle or event call to every listener that the FontScaleSettings singleton
 * holds for a module name, in list order. Apart from that shared registry the object holds no
 * state, and getValue is its only method that returns a result.
 */
package app.module.lifecycle

import android.content.Context
import ads.core.fragment.FontScaleSettings
import app.ads.model.LoadRequest
import app.login.model.BookInfo
import app.login.model.EventCallback

/**
 * Forwards lifecycle and event calls to the listeners registered for a module name.
 */
object ModuleDispatcher {

    /**
     * Every dispatcher calls through ?. on this result, so a null list makes that dispatch a
     * no-op.
     */
    private fun getModules(moduleName: String): List<EventCallback>? =
        FontScaleSettings.getInstance().getListenersFor(moduleName)

    fun dispatchAttach(moduleName: String, context: Context, request: LoadRequest) {
        getModules(moduleName)?.forEach { it.attach(context, request) }
    }

    fun dispatchInit(moduleName: String, context: Context, bookInfo: BookInfo) {
        getModules(moduleName)?.forEach { it.init(context, bookInfo) }
    }

    // First non-empty value of the module's listeners, else the first non-empty value of any registered listener.
    fun getValue(moduleName: String): String {
        // value() runs twice on the matching listener, once to test it and once to return it;
        // listeners returning "", "a", "b" give "a".
        val moduleValue = getModules(moduleName)?.firstOrNull { it.value().isNotEmpty() }?.value() ?: ""
        if (moduleValue.isNotEmpty()) return moduleValue
        // Reached only when the module has no list or no non-empty value; scans the other lists in
        // the map's iteration order and returns "" if none qualifies.
        return FontScaleSettings.getInstance().listeners.values.firstNotNullOfOrNull { modules ->
            modules.firstOrNull { it.value().isNotEmpty() }?.value()
        } ?: ""
    }

    fun dispatchKeyValue(moduleName: String, value: String) {
        // The module name goes to each listener along with the value, as in dispatchEvent.
        getModules(moduleName)?.forEach { it.keyValue(moduleName, value) }
    }

    fun dispatchFlag(moduleName: String, value: Int, state: Boolean) {
        getModules(moduleName)?.forEach { it.flag(value, state) }
    }

    fun dispatchCreate(moduleName: String) {
        getModules(moduleName)?.forEach { it.onCreate() }
    }

    fun dispatchStart(moduleName: String, context: Context, bookInfo: BookInfo) {
        getModules(moduleName)?.forEach { it.start(context, bookInfo) }
    }

    fun dispatchResume(moduleName: String) {
        getModules(moduleName)?.forEach { it.onResume() }
    }

    fun dispatchPause(moduleName: String, context: Context, request: LoadRequest) {
        getModules(moduleName)?.forEach { it.pause(context, request) }
    }

    fun dispatchStop(moduleName: String, context: Context, request: LoadRequest) {
        getModules(moduleName)?.forEach { it.stop(context, request) }
    }

    fun dispatchEvent(moduleName: String, value: String) {
        getModules(moduleName)?.forEach { it.event(moduleName, value) }
    }

    fun dispatchDestroy(moduleName: String) {
        getModules(moduleName)?.forEach { it.onDestroy() }
    }

    /**
     * Both flags are passed on in the order received.
     */
    fun dispatchOptions(moduleName: String, value: Int, firstFlag: Boolean, secondFlag: Boolean) {
        getModules(moduleName)?.forEach { it.options(value, firstFlag, secondFlag) }
    }
}
