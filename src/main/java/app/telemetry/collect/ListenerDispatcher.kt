/*
 * Forwards an event to every listener in AppManager's app state, passing only the pair's first
 * element with the payload.
 */
package app.telemetry.collect

import app.analytics.sink.AppManager

class ListenerDispatcher {

    fun dispatchToListeners(prefixAndEvent: Pair<String, String>, payload: Map<String, Any?>) {
        val manager = AppManager
        for (listener in manager.appState.listeners) {
            listener.track(prefixAndEvent.first, payload)
        }
    }
}
