/*
 * Shows a bottom sheet that the user cannot cancel and must answer with confirm or decline.
 * Confirm starts a countdown view and finishes after 500 ms. Finishing reports an event, sets
 * RESULT_OK, writes the current time to two stores, calls ServiceFacade.onCreateHost and
 * dismisses. Decline reports its own event, sets result code -2 and dismisses. When the activity
 * is created, the sheet binds an activity-scoped view model, loads its texts, tints two share
 * buttons and makes the text views' links clickable.
 */
package app.ui.consent

import android.app.Activity
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.binding.layout.EventReporter
import app.binding.layout.Prefs
import app.codec.decode.decodeString
import app.config.params.ServiceFacade
import app.fragment.nav.BaiduExpressInterstitialAdapter.INSTANCE as ShareUtils
import app.lifecycle.AppContextHolder
import app.lifecycle.ScreenUtil
import app.network.util.ThemeColors
import app.prefs.SettingsStore
import app.ui.binding.dialog.BaseBottomSheet
import com.jra.crypto.NativeStringDecryptor
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import widget.text.style.TextViewTint

class PromptDialogFragment : BaseBottomSheet() {

    private lateinit var binding: PromptDialogBinding

    /**
     * Scoped to the hosting activity, so the instance outlives this sheet and is shared with
     * others that ask that activity for it. It is first created in onActivityCreated.
     */
    private val viewModel: LinkTextViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(LinkTextViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not close the sheet, so only the button handlers end
        // it.
        setCancelable(false)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewDataBinding {
        // This assignment must run before onActivityCreated, which reads the lateinit binding.
        binding = PromptDialogBinding.inflate(inflater, container, false)

        binding.confirmButton.setOnClickListener {
            startDelayedDismiss()
        }

        binding.declineButton.setOnClickListener {
            EventReporter.reportEvent(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 120),
                mapOf(NativeStringDecryptor.decryptToString(byteArrayOf(), 108) to NativeStringDecryptor.decryptToString(byteArrayOf(), 54))
            )
            // Decline reports -2, a code distinct from RESULT_OK.
            setResultCode(-2)
            dismissAllowingStateLoss()
        }

        return binding
    }

    private fun startDelayedDismiss() {
        // The countdown runs on the main thread and gets a 500 ms head start before the sheet
        // finishes.
        uiScope().launch(Dispatchers.Main) {
            binding.countdownView.start()
            delay(500)
            finishWithResult()
        }
    }

    private fun finishWithResult() {
        EventReporter.reportEvent(
            decodeString(byteArrayOf(), 33),
            mapOf(NativeStringDecryptor.decryptToString(byteArrayOf(), 36) to NativeStringDecryptor.decryptToString(byteArrayOf(), 18))
        )

        setResultCode(Activity.RESULT_OK)

        // One timestamp is read once and written to both stores, so the two always hold the same
        // value.
        val currentTime = System.currentTimeMillis()
        SettingsStore.getInstance().setLongSettingE(currentTime)
        Prefs.saveTime(currentTime)
        ServiceFacade.onCreateHost()
        // Dismissal still goes ahead if the host's state has already been saved.
        dismissAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.setViewModel(viewModel)
        viewModel.loadAllTexts()

        binding.closeButton.let {
            TextViewTint.tint(
                it,
                ThemeColors.getDefaultColor(AppContextHolder.getApplication())
            )
            it.setOnClickListener {
                EventReporter.trackEvent(
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 55)
                )
                ShareUtils.shareImage()
            }
        }

        binding.cancelButton.let {
            TextViewTint.tint(
                it,
                ThemeColors.getDefaultColor(AppContextHolder.getApplication())
            )
            it.setOnClickListener {
                EventReporter.trackEvent(
                    NativeStringDecryptor.decryptToString(byteArrayOf(), 73)
                )
                ShareUtils.shareText()
            }
        }

        // LinkMovementMethod makes link spans in these texts respond to taps.
        binding.introView.movementMethod = LinkMovementMethod.getInstance()
        binding.agreementView.movementMethod = LinkMovementMethod.getInstance()

        EventReporter.reportEvent(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 70),
            mapOf(NativeStringDecryptor.decryptToString(byteArrayOf(), 244) to decodeString(byteArrayOf(), 181))
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(): PromptDialogFragment {
            return PromptDialogFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun getDialogHeight(): Int {
        // With a cached width of 1080 px, the height is 1080 × 0.86 = 928.8, which rounds to 929
        // px.
        return (ScreenUtil.getCachedWidthPx() * 0.86f).roundToInt()
    }
}
