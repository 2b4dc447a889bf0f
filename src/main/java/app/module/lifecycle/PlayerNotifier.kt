package app.module.lifecycle

import ads.core.fragment.FontScaleSettings

/**
 * Tells every registered module listener the outcome of a load (PageRepository: 2 with the default page's success),
 * through the same EventCallback.flag that ModuleDispatcher.dispatchFlag calls for one module.
 */
object PlayerNotifier {

    fun notifyState(value: Int, state: Boolean) {
        FontScaleSettings.getInstance().listeners.values.flatten().forEach { it.flag(value, state) }
    }
}
