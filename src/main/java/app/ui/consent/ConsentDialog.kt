/*
 * Shows a bottom sheet that the user cannot dismiss and that asks for consent. It binds a
 * LinkTextViewModel shared with the host activity and makes the notice and agreement text links
 * clickable. Confirm goes ahead only when the checkbox is ticked. It then reports an event, sets
 * RESULT_OK, stores the current time in two stores, calls ServiceFacade.onCreateHost and
 * dismisses. Decline reports an event, sets result code -2 and dismisses.
 */
package app.ui.consent

import android.app.Activity
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.binding.layout.EventReporter
import app.binding.layout.Prefs
import app.codec.decode.decodeString
import app.config.params.ServiceFacade
import app.databinding.BindingAdapters
import app.fragment.nav.BaiduExpressInterstitialAdapter.INSTANCE as ShareUtils
import app.lifecycle.AppContextHolder
import app.lifecycle.ScreenUtil
import app.network.util.ThemeColors
import app.prefs.SettingsStore
import app.ui.binding.ConsentBinding
import app.ui.binding.dialog.BaseBottomSheet
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R
import kotlin.math.roundToInt

class ConsentDialog : BaseBottomSheet() {

    companion object {
        @JvmStatic
        fun newInstance(): ConsentDialog {
            // The arguments Bundle stays empty, so the dialog takes no parameters.
            val dlg = ConsentDialog()
            val args = Bundle()
            dlg.arguments = args
            return dlg
        }

        // --- 静态点击委托 ---
        private fun onConfirmClick(owner: ConsentDialog, v: View) {
            owner.tryConfirm()
        }

        private fun onDeclineClick(owner: ConsentDialog, v: View) {
            EventReporter.reportEvent(
                NativeStringDecryptor.decrypt(byteArrayOf(), 67),
                mapOf(decodeString(byteArrayOf(), 52) to decodeString(byteArrayOf(), 207))
            )
            // A result of -2 keeps decline apart from Activity.RESULT_OK (-1), which
            // acceptAndClose sets.
            owner.setResultCode(-2)
            owner.dismissAllowingStateLoss()
        }
    }
    /**
     * This is assigned in createBinding, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ConsentBinding

    /**
     * Scoping to requireActivity shares one instance with the host activity. Because it is lazy,
     * the first access must happen while the dialog is attached.
     */
    private val viewModel: LinkTextViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())
            .get(LinkTextViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding {
        binding = ConsentBinding.inflate(inflater, container, false)
        binding.confirmButton.setOnClickListener { onConfirmClick(this, it) }
        binding.declineButton.setOnClickListener { onDeclineClick(this, it)  }
        return binding
    }

    /**
     * The height comes from screen width, not screen height. For example, a width of 1080 px gives
     * 1080 × 0.86 = 928.8, which rounds to 929 px.
     */
    override fun getDialogHeight(): Int = (ScreenUtil.getCachedWidthPx() * 0.86f).roundToInt()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // 使用父 Activity 的 ViewModel

        binding.viewModel = viewModel
        // The texts are loaded only after the binding has received the view model.
        viewModel.loadAllTexts()

        // --- 按照顺序初始化各键 ---
        BindingAdapters.setTextColor(binding.supportText, ThemeColors.getDefaultColor(AppContextHolder.getApplication()))
        binding.supportText.setOnClickListener { onSupportClick(it) }

        BindingAdapters.setTextColor(binding.policyText, ThemeColors.getDefaultColor(AppContextHolder.getApplication()))
        binding.policyText.setOnClickListener { onPolicyClick(it) }

        // LinkMovementMethod makes the link spans in these two text views respond to taps.
        binding.noticeText.movementMethod = LinkMovementMethod.getInstance()
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()

        // This reports that the dialog was shown, once per onActivityCreated call.
        EventReporter.reportEvent(
            NativeStringDecryptor.decrypt(byteArrayOf(), 198),
            mapOf(decodeString(byteArrayOf(), 212) to NativeStringDecryptor.decrypt(byteArrayOf(), 201))
        )
    }

    // --- 不可外部关闭 ---
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches no longer dismiss the dialog, so the confirm and
        // decline buttons are the ways to close it.
        isCancelable = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun tryConfirm() {
        // If the box is unticked, a short toast is shown and nothing is recorded or dismissed.
        if (!binding.checkBox.isChecked) {
            Toast.makeText(requireContext(), AppContextHolder.getString(R.string.mrj), Toast.LENGTH_SHORT).show()
            return
        }
        acceptAndClose()
    }

    private fun acceptAndClose() {
        EventReporter.reportEvent(
            decodeString(byteArrayOf(), 39),
            mapOf(decodeString(byteArrayOf(), 196) to NativeStringDecryptor.decrypt(byteArrayOf(), 169))
        )
        // The result is set before anything is persisted or dismissed.
        setResultCode(Activity.RESULT_OK)
        // 记录同意时间
        val now = System.currentTimeMillis()
        // The same timestamp goes to both stores so they hold the same value.
        SettingsStore.getInstance().setLongSettingE(now)
        Prefs.saveTime(now)

        // This call runs only after consent has been recorded.
        ServiceFacade.onCreateHost()


        dismissAllowingStateLoss()
    }

    // --- 隐私政策（第二键） ---
    private fun onPolicyClick(v: View) {
        // The event is tracked first, then the share is started.
        EventReporter.trackEvent(decodeString(byteArrayOf(), 19))
        ShareUtils.shareText()
    }

    // --- 联系支持（第一键） ---
    private fun onSupportClick(v: View) {
        // The event is tracked first, then the image share is started.
        EventReporter.trackEvent(NativeStringDecryptor.decrypt(byteArrayOf(), 104))
        ShareUtils.shareImage()
    }
}
