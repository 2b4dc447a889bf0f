package app.ui.dialog

import androidx.fragment.app.FragmentManager
import app.ad.view.model.StatePayload
import app.ads.model.AdEventType
import app.ads.model.LoadRequest
import app.gate.RouteAccessChecker
import app.network.response.ResultCallback
import ads.core.loader.ControllerFacade
import com.jra.crypto.NativeStringDecryptor

/**
 * A facade object for launching and managing fragment-based dialogs.
 *
 * This launcher provides convenient methods to show, preload, and check the
 * load status of dialogs.
 */
object FragmentDialogLauncher {

    @JvmField
    val TAG: String = NativeStringDecryptor.decrypt(byteArrayOf(), 27)

    var enabled: Boolean = false

    /**
     * Shows a dialog with separately given flags.
     *
     * @param configKey The key used to identify the dialog configuration.
     * @param fm The FragmentManager used to show the dialog.
     * @param precacheOnly Second flag of the dialog arguments.
     * @param exitOnClose Fourth flag of the dialog arguments.
     * @param eventSink A callback to receive the dialog's results.
     */
    fun showWithFlags(
        configKey: String,
        fm: FragmentManager,
        precacheOnly: Boolean = true,
        exitOnClose: Boolean = true,
        eventSink: ResultCallback<StatePayload<LoadRequest>>
    ) {
        val args = PromptDialogFragment.Arguments(configKey, precacheOnly, false, exitOnClose)
        showDialog(args, fm, eventSink)
    }

    /**
     * A simplified show method with an event sink callback.
     *
     * @param configKey The key used to identify the dialog configuration.
     * @param fm The FragmentManager used to show the dialog.
     * @param precacheOnly Used for both the second and the fourth flag of the dialog arguments.
     * @param eventSink A callback to receive the dialog's results.
     */
    fun showWithCallback(
        configKey: String,
        fm: FragmentManager,
        precacheOnly: Boolean = true,
        eventSink: ResultCallback<StatePayload<LoadRequest>>
    ) {
        val args = PromptDialogFragment.Arguments(configKey, precacheOnly, false, precacheOnly)
        showDialog(args, fm, eventSink)
    }

    // Shows the dialog built from the arguments, passing the full results to the event sink.
    fun showDialog(
        args: PromptDialogFragment.Arguments,
        fm: FragmentManager,
        eventSink: ResultCallback<StatePayload<LoadRequest>>
    ) {
        PromptDialogFragment.create(args, eventSink)
            .show(fm, NativeStringDecryptor.decrypt(byteArrayOf(), 163) + args.configKey)
    }

    /**
     * Preloads a dialog configuration.
     *
     * @param configKey The key used to identify the dialog configuration to preload.
     * @param eventSink An optional callback to receive the load result.
     */
    fun preload(
        configKey: String,
        eventSink: ResultCallback<StatePayload<LoadRequest>>? = null
    ) {
        if (eventSink != null) {
            ControllerFacade.getInstance().loadNamed(configKey, eventSink)
        } else {
            ControllerFacade.getInstance().loadAndCheck(configKey)
        }
    }

    /**
     * Shows a dialog and reports only the event type of its results.
     */
    fun showDeferred(
        configKey: String,
        fm: FragmentManager,
        precacheOnly: Boolean = true,
        eventSink: ResultCallback<AdEventType>
    ) {
        val args = PromptDialogFragment.Arguments(configKey, precacheOnly, false, precacheOnly)
        showFragment(args, fm, eventSink)
    }

    // Shows the dialog built from the arguments, translating its results to event types for the event sink.
    fun showFragment(
        args: PromptDialogFragment.Arguments,
        fm: FragmentManager,
        eventSink: ResultCallback<AdEventType>
    ) {
        PromptDialogFragment.create(args, PromptDialogFragment.ResultConsumer(eventSink))
            .show(fm, NativeStringDecryptor.decrypt(byteArrayOf(), 156) + args.configKey)
    }

    /**
     * Shows the dialog only if the app is not in a restricted state; otherwise reports RESTRICTED.
     */
    fun showIfAllowed(
        configKey: String,
        fm: FragmentManager,
        precacheOnly: Boolean = true,
        eventSink: ResultCallback<AdEventType>
    ) {
        if (RouteAccessChecker.isRestricted()) {
            eventSink.accept(AdEventType.RESTRICTED)
            return
        }
        val args = PromptDialogFragment.Arguments(configKey, precacheOnly, false, precacheOnly)
        showFragment(args, fm, eventSink)
    }

    /**
     * Checks if a load is pending for the given configuration.
     */
    fun isCached(configKey: String): Boolean {
        return ControllerFacade.getInstance().hasPendingLoad(configKey)
    }
}
