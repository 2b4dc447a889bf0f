package app.ui.dialog

import android.content.Context
import app.ad.view.model.StatePayload
import app.ads.model.AdEventType
import app.ads.model.LoadRequest
import app.codec.decode.decodeString
import app.core.scope.TrackedActivity
import app.network.response.ResultCallback
import ads.core.loader.ControllerFacade
import com.zalnobex.PageLoaderActivity
import com.zalnobex.PageLoaderActivity.PageRequest

/**
 * A public facade for launching ad-based pages.
 *
 * This object serves as the entry point for showing, preloading and checking
 * the load state of a configuration, on top of [PageLoaderActivity].
 */
object DialogLauncher {

    /**
     * Launches the page for [configKey] with `precacheOnly = true`, so no pending-load check is made.
     *
     * @param context The context from which to launch the page.
     * @param configKey The configuration key that identifies which ad/page to show.
     * @param callback The result callback to be notified of the result.
     * @return True if the page was launched.
     */
    fun showDefault(
        context: Context,
        configKey: String,
        callback: ResultCallback<StatePayload<LoadRequest>>? = null
    ): Boolean = showByName(context, configKey, precacheOnly = true, callback = callback)

    /**
     * Launches the page for [configKey] with `precacheOnly = true`, reporting only the
     * event type of the result.
     *
     * @param context The context from which to launch the page.
     * @param configKey The configuration key that identifies which ad/page to show.
     * @param callback The result callback to be notified of the event type.
     * @return True if the page was launched.
     */
    fun launchDialog(
        context: Context,
        configKey: String,
        callback: ResultCallback<AdEventType>? = null
    ): Boolean = showDeferred(context, configKey, precacheOnly = true, callback = callback)

    /**
     * Launches the page for a [PageRequest], reporting only the event type of the result.
     */
    fun showRequest(
        context: Context,
        request: PageRequest,
        precacheOnly: Boolean = true,
        callback: ResultCallback<AdEventType>? = null
    ): Boolean = showInternal(context, request, precacheOnly) { result ->
        callback?.accept(result.eventType)
    }

    /**
     * Checks if a load is pending for the given configuration.
     */
    fun isCached(configKey: String): Boolean {
        return ControllerFacade.getInstance().hasPendingLoad(configKey)
    }

    /**
     * Launches the page for a [PageRequest], reporting the full result payload.
     */
    fun showInternal(
        context: Context,
        request: PageRequest,
        precacheOnly: Boolean = true,
        callback: ResultCallback<StatePayload<LoadRequest>>? = null
    ): Boolean {
        // Unless precacheOnly is set, the request fails when nothing is pending for its id
        if (!precacheOnly && !ControllerFacade.getInstance().hasPendingLoad(request.id)) {
            val failureResponse = StatePayload(
                LoadRequest(key = request.id),
                AdEventType.NOT_CACHED,
                tag = decodeString(byteArrayOf(), 179)
            )
            callback?.accept(failureResponse)
            return false
        }

        // Launch the activity, wrapping the callback to update the calling activity's state on close.
        PageLoaderActivity.launch(
            context,
            request,
            StateUpdatingCallback(context, callback)
        )
        return true
    }

    /**
     * Launches the page for the configuration named [name].
     */
    fun showByName(
        context: Context,
        name: String,
        precacheOnly: Boolean = true,
        callback: ResultCallback<StatePayload<LoadRequest>>? = null
    ): Boolean = showInternal(context, PageRequest(id = name), precacheOnly, callback)

    /**
     * Preloads a configuration named [name] using an optional callback for the result.
     */
    fun preload(name: String, callback: ResultCallback<StatePayload<LoadRequest>>? = null) {
        if (callback != null) {
            ControllerFacade.getInstance().loadNamed(name, callback)
        } else {
            ControllerFacade.getInstance().loadAndCheck(name)
        }
    }

    /**
     * Wrapper for the result callback necessary for activity state management.
     */
    class StateUpdatingCallback(
        private val context: Context,
        private val delegate: ResultCallback<StatePayload<LoadRequest>>?
    ) : ResultCallback<StatePayload<LoadRequest>> {
        /**
         * Notifies the original delegate, then updates the activity state on a close event.
         */
        override fun accept(result: StatePayload<LoadRequest>) {
            delegate?.accept(result)
            val type = result.eventType
            if (type == AdEventType.CLOSE) {
                (context as? TrackedActivity)?.updateState(false)
            }
        }
    }

    /**
     * Launches the page for the configuration named [name], reporting only the event type of the result.
     */
    fun showDeferred(
        context: Context,
        name: String,
        precacheOnly: Boolean = true,
        callback: ResultCallback<AdEventType>? = null
    ): Boolean = showRequest(context, PageRequest(id = name), precacheOnly, callback)

    /**
     * Launches the page for the configuration named [name], reporting only the event type to [result].
     */
    fun show(
        context: Context,
        name: String,
        precacheOnly: Boolean = true,
        result: ResultCallback<AdEventType>? = null
    ): Boolean = showDeferred(context, name, precacheOnly, result)
}
