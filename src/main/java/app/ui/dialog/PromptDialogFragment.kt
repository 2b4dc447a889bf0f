/*
 * Shows a transparent, undimmed dialog that loads an ad for one placement into its content frame.
 * create or newInstance builds the fragment and stores the Arguments and a result callback in
 * fields. onViewCreated then either dismisses at once or calls loadContent, which hands the frame
 * to ControllerFacade with two lambdas: applyArguments prepares the LoadRequest, and handleResult
 * receives each StatePayload. handleResult forwards each payload to the callback and updates the
 * spinner, cancel button and selection flag. onDismiss sends a final DISMISSED payload if the
 * callback is still set, then clears it.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ViewDataBinding
import app.ad.view.model.StatePayload
import app.ads.host.ViewGroupHost
import app.ads.model.AdEventType
import app.ads.model.LoadRequest
import app.codec.decode.decodeString
import app.common.log.LogContext
import app.core.scope.TrackedActivity
import app.fragment.nav.AppLog
import app.keyboard.WindowStyler as StatusBarHelper
import app.network.response.ResultCallback
import app.ui.binding.PromptDialogBinding
import app.ui.binding.dialog.BaseBottomSheet
import app.ui.nativead.NativeAdTemplate
import ads.core.loader.ControllerFacade
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R

class PromptDialogFragment : BaseBottomSheet() {
    // Gravity.TOP | Gravity.CENTER_HORIZONTAL
    override fun getGravity(): Int = 49

    override val dialogAnimation: Int get() = -1

    override val dialogStyle: Int
        get() = -1

    override fun getBackgroundDrawable(): Drawable =
        ResourcesCompat.getDrawable(
            resources, android.R.color.transparent, null
        )!!

    override fun getTheme(): Int = R.style.xqs

    /**
     * The constructor fields fix the placement and behaviour flags. hint and subtitle are read
     * only by applyArguments. selected is set only when an ad reports LOADED and is read by
     * onDismiss to choose the closing status.
     */
    data class Arguments(
        val title: String,
        val fullscreen: Boolean,
        val cancelable: Boolean,
        val persistent: Boolean
    ) {
        var subtitle: String? = null
        var hint: String? = null
        var selected: Boolean = false

        /** The placement key: the launchers pass it as the first argument. */
        val configKey: String get() = title
    }

    private lateinit var binding: PromptDialogBinding

    /**
     * Must be assigned through create before the view is built, because createBinding reads it
     * first; reading it earlier throws.
     */
    private lateinit var arguments: Arguments

    /**
     * Cleared on DISMISSED or ERROR and at the end of onDismiss, so nothing reaches the caller
     * after the closing event.
     */
    private var resultCallback: ResultCallback<StatePayload<LoadRequest>>? = null

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ViewDataBinding {
        binding = PromptDialogBinding.inflate(inflater, group, false)
        // A persistent dialog shows the spinner from the start; handleResult hides it when the ad
        // reports LOADED.
        if (arguments.persistent) {
            binding.loading.visibility = View.VISIBLE
        } else {
            binding.loading.visibility = View.GONE
        }
        return binding
    }


    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = super.onCreateDialog(bundle)
        val window = dialog.window
        window?.setDimAmount(0f)
        return dialog
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        dialog?.window?.let { StatusBarHelper.setImmersiveMode(it) }
        val placement = arguments.title
        val fullscreen = arguments.fullscreen
        val tag = decodeString(byteArrayOf(), 104)
        val builder = StringBuilder()
        builder.append(decodeString(byteArrayOf(), 29)).append(placement)
        AppLog.warn(tag, builder.append(decodeString(byteArrayOf(), 166)).append(fullscreen).toString())
        // Decides between loading and closing. For example, placement "home" with fullscreen false
        // and no pending load triggers loadAndCheck("home") and then dismisses; with a pending
        // load, or with fullscreen true, the ad loads here instead.
        var pass = true
        if (placement.isEmpty()) {
            AppLog.warn(decodeString(byteArrayOf(), 91), NativeStringDecryptor.decrypt(byteArrayOf(), 107))
            pass = false
        } else if (!fullscreen) {
            val controller = ControllerFacade.holder
            if (!controller.instance.hasPendingLoad(placement)) {
                AppLog.warn(NativeStringDecryptor.decrypt(byteArrayOf(), 143), decodeString(byteArrayOf(), 89))
                controller.instance.loadAndCheck(placement)
                pass = false
            }
        }
        if (pass) {
            loadContent(placement)
        } else {
            // The same dismiss code is used when the user cancels.
            setDismissCode(-2)
            dismissAllowingStateLoss()
        }
    }

    private fun loadContent(placement: String) {
        ControllerFacade.holder.instance.loadWithListener(
            placement, ViewGroupHost(binding.contentFrame), this,
            { applyArguments(this, it) },
            { handleResult(this, it) }
        )
    }

    private fun applyArguments(fragment: PromptDialogFragment, request: LoadRequest) {
        // Each request gets a fresh template. The extra is added only when both strings are
        // non-empty, so hint "a" with an empty subtitle adds nothing.
        request.template = NativeAdTemplate()
        val hint = fragment.arguments.hint
        val sub = fragment.arguments.subtitle
        if (!hint.isNullOrEmpty() && !sub.isNullOrEmpty()) {
            request.addExtra(hint, sub)
        }
    }

    private fun handleResult(fragment: PromptDialogFragment, eventType: StatePayload<LoadRequest>) {
        AppLog.warn(
            NativeStringDecryptor.decrypt(byteArrayOf(), 199),
            "${LogContext.prefix()}${NativeStringDecryptor.decrypt(byteArrayOf(), 173)}$eventType"
        )
        val activity = fragment.activity
        // If the host activity is finishing or destroyed, the dialog closes without forwarding the
        // event.
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) {
            fragment.dismissAllowingStateLoss()
            return
        }
        // The callback receives every event, including types the when below ignores.
        fragment.resultCallback?.accept(eventType)
        when (eventType.type) {
            AdEventType.LOADED -> {
                fragment.binding.loading.visibility = View.GONE
                fragment.arguments.selected = true
                // The cancel button gets its listener only after LOADED, so taps before then do
                // nothing.
                fragment.setupCancelButton()
            }

            AdEventType.DISMISSED, AdEventType.ERROR -> {
                // Clearing first stops onDismiss from sending a second DISMISSED payload for the
                // same close.
                fragment.resultCallback = null
                fragment.dismissAllowingStateLoss()
            }

            AdEventType.LEFT_APP -> {
                val tracked = activity
                // Only TrackedActivity hosts have their tracking flag turned off when the ad sends
                // the user out of the app.
                if (tracked is TrackedActivity) {
                    tracked.isTracking = false
                }
            }

            else -> {}
        }
    }

    private fun setupCancelButton() {
        binding.cancelButton.setOnClickListener { v -> onCancelClicked(this, v) }
    }

    private fun onCancelClicked(fragment: PromptDialogFragment, v: View) {
        AppLog.warn(NativeStringDecryptor.decrypt(byteArrayOf(), 202), NativeStringDecryptor.decrypt(byteArrayOf(), 238))
        // Taps are logged but ignored when the dialog is not cancelable.
        if (fragment.arguments.cancelable) {
            fragment.setDismissCode(-2)
            fragment.dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        val consumer = resultCallback
        if (consumer != null) {
            // The status depends on whether an ad ever reported LOADED in this dialog.
            val status = if (arguments.selected) {
                decodeString(byteArrayOf(), 105)
            } else {
                decodeString(byteArrayOf(), 179)
            }
            // The closing payload carries a new request built only from the placement title, not
            // the request used for loading.
            val request = LoadRequest(arguments.title)
            consumer.accept(StatePayload(request, AdEventType.DISMISSED, status))
        }
        resultCallback = null
    }

    // Forwards only the event type of each payload.
    class ResultConsumer(private val consumer: ResultCallback<AdEventType>) :
        ResultCallback<StatePayload<LoadRequest>> {
        override fun accept(payload: StatePayload<LoadRequest>) {
            consumer.accept(payload.type)
        }
    }

    companion object {
        @JvmField
        val TAG: String = decodeString(byteArrayOf(), 163)

        @JvmStatic
        fun newInstance(
            placement: String,
            cancelable: Boolean = true,
            consumer: ResultCallback<AdEventType>
        ): PromptDialogFragment {
            // The single flag fills both fullscreen and persistent, while the cancelable field is
            // passed as false; the consumer is wrapped so it receives only event types.
            return create(Arguments(placement, cancelable, false, cancelable), ResultConsumer(consumer))
        }

        @JvmStatic
        fun create(
            arguments: Arguments,
            callback: ResultCallback<StatePayload<LoadRequest>>
        ): PromptDialogFragment {
            val fragment = PromptDialogFragment()
            // Both values go into plain fields, not into a Bundle.
            fragment.arguments = arguments
            fragment.resultCallback = callback
            return fragment
        }
    }
}
