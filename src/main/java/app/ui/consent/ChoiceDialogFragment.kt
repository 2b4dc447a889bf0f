/*
 * Shows a consent bottom sheet that the user cannot dismiss by tapping outside it or pressing
 * back. On open it records an analytics event, styles two tappable text links and fills two
 * vertical lists. Confirm goes ahead only when the agree checkbox is ticked. It then stores the
 * current time in two stores, calls ServiceFacade.onCreateHost and closes with RESULT_OK. Cancel
 * records an event, sets the result to -2 and closes. The lateinit binding is set in
 * createBinding, which runs before onActivityCreated reads it.
 */
package app.ui.consent

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.layout.EventReporter
import app.binding.layout.Prefs
import app.codec.decode.decodeString
import app.config.params.ServiceFacade
import app.fragment.nav.BaiduExpressInterstitialAdapter.INSTANCE as ShareUtils
import app.lifecycle.AppContextHolder
import app.lifecycle.ScreenUtil
import app.network.util.ThemeColors
import app.prefs.SettingsStore
import app.ui.adapter.BaseAdapter
import app.ui.adapter.BindingViewHolder
import app.ui.binding.ItemPromoBinding
import app.ui.binding.ItemSecondaryBinding
import app.ui.binding.dialog.BaseBottomSheet
import com.jra.crypto.NativeStringDecryptor
import com.sirenroomps.player.R
import util.view.text.applyTextColor
import kotlin.math.roundToInt

class ChoiceDialogFragment : BaseBottomSheet() {

    /**
     * Assigned in createBinding, and every later access relies on that having run first; reading
     * it before then throws.
     */
    private lateinit var binding: DialogSheetBinding

    /**
     * Scoped to the host activity, so other fragments of that activity that ask for
     * LinkTextViewModel this way share one instance. It is created on first access.
     */
    private val viewModel: LinkTextViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())
            .get(LinkTextViewModel::class.java)
    }

    companion object {
        @JvmStatic
        fun newInstance(): ChoiceDialogFragment {
            val args = Bundle()
            val fragment = ChoiceDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewDataBinding {
        // The listeners are attached once for each inflated view, so a recreated view gets fresh
        // listeners bound to this fragment.
        binding = DialogSheetBinding.inflate(inflater, container, false)
        binding.confirmButton.setOnClickListener { onConfirmClick(it) }
        binding.cancelButton.setOnClickListener { onCancelClick(it) }
        return binding
    }

    /**
     * The height comes from the screen width, not the screen height. For example, a cached width
     * of 1080 px gives 1080 × 0.86 = 928.8, which rounds to 929 px.
     */
    override fun getDialogHeight(): Int =
        (ScreenUtil.getCachedWidthPx() * 0.86f).roundToInt()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        EventReporter.reportEvent(
            eventName = NativeStringDecryptor.decryptToString(byteArrayOf(),220),
            attributes = mapOf(decodeString(byteArrayOf(),153) to decodeString(byteArrayOf(),209))
        )

        // The view model is handed to the binding before loadAllTexts runs, so layout expressions
        // that read it are already connected when the texts load.
        binding.viewModel = viewModel
        viewModel.loadAllTexts()

        binding.detailText.apply {
            applyTextColor(this, ThemeColors.getDefaultColor(AppContextHolder.getApplication()))
            setOnClickListener(::onDetailClick)
        }
        binding.privacyText.apply {
            applyTextColor(this, ThemeColors.getDefaultColor(AppContextHolder.getApplication()))
            setOnClickListener(::onPrivacyClick)
        }

        val itemKeys = arrayOf<String>()
        val itemsToShow = mutableListOf<LinkInfo>().apply {
            for (item in itemKeys) {
                val tile = TileFactory.createTile(item)
                add(tile)
            }
        }

        // The pages become the rows of choiceRecycler. They are copied into a new mutable list
        // because the adapter takes a MutableList.
        val paragraphs = IntroPages.getPages()

        binding.choiceRecycler.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.choiceRecycler.adapter = ChoiceAdapter(requireContext(), paragraphs.toMutableList())

        binding.linkRecycler.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.linkRecycler.adapter = ItemAdapter(requireContext(), itemsToShow.toMutableList())

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With isCancelable false, the only ways this sheet closes are the confirm and cancel
        // handlers.
        isCancelable = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onDetailClick(view: View) {
        EventReporter.instance.trackEvent(decodeString(byteArrayOf(),52))
        ShareUtils.shareImage()
    }

    private fun onPrivacyClick(view: View) {
        EventReporter.instance.trackEvent(decodeString(byteArrayOf(),61))
        ShareUtils.shareText()
    }

    private fun onConfirmClick(view: View) {
        EventReporter.reportEvent(
            eventName = NativeStringDecryptor.decryptToString(byteArrayOf(),234),
            attributes = mapOf(decodeString(byteArrayOf(),79) to decodeString(byteArrayOf(),207))
        )
        validateAndSubmit()
    }

    private fun onCancelClick(view: View) {
        EventReporter.reportEvent(
            eventName = NativeStringDecryptor.decryptToString(byteArrayOf(),114),
            attributes = mapOf(NativeStringDecryptor.decryptToString(byteArrayOf(),9) to NativeStringDecryptor.decryptToString(byteArrayOf(),61))
        )
        // -2 is distinct from Activity.RESULT_OK (-1) and RESULT_CANCELED (0), so the receiver can
        // tell an explicit cancel apart from both.
        resultCode = -2
        // dismissAllowingStateLoss still dismisses after the host has saved its state, rather than
        // throwing. The price is that this change may not be kept in the saved state.
        dismissAllowingStateLoss()
    }

    /**
     * An unchecked box shows a short toast and returns without touching resultCode, so the sheet
     * stays open for another try.
     */
    private fun validateAndSubmit() {
        if (!binding.agreeCheckBox.isChecked) {
            Toast.makeText(
                requireContext(),
                AppContextHolder.getText3(R.string.mrj),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        submitChoice()
    }

    private fun submitChoice() {
        resultCode = Activity.RESULT_OK
        // A single timestamp reading goes to both stores, so they hold the same value.
        val now = System.currentTimeMillis()
        SettingsStore.getInstance().setLongSettingE(now)
        Prefs.saveTime(now)
        ServiceFacade.onCreateHost()
        dismissAllowingStateLoss()
    }

    /**
     * Inflates ItemPromoBinding rows for LinkInfo tiles. When getItem returns null for a position,
     * that row is left unbound.
     */
    class ItemAdapter(
        context: Context,
        items: MutableList<LinkInfo>
    ) : BaseAdapter<ItemViewHolder, LinkInfo>(context, items) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = ItemPromoBinding.inflate(inflater, parent, false)
            return ItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            getItem(position)?.let { holder.bind(it, position) }
        }
    }

    class ItemViewHolder(
        binding: ItemPromoBinding
    ) : BindingViewHolder<LinkInfo, ItemPromoBinding>(binding) {
        /**
         * executePendingBindings applies the new item at once instead of on the next frame, so a
         * recycled row does not briefly show its previous item.
         */
        override fun bind(item: LinkInfo, position: Int) {
            binding.item = item
            binding.executePendingBindings()
        }
    }
    class ChoiceViewHolder(
        binding: ItemSecondaryBinding
    ) : BindingViewHolder<PositionedText, ItemSecondaryBinding>(binding) {
        override fun bind(item: PositionedText, position: Int) {
            binding.item = item
            binding.executePendingBindings()
        }
    }

    /**
     * Mirrors ItemAdapter for PositionedText rows that use ItemSecondaryBinding, and it also skips
     * positions where getItem returns null.
     */
    class ChoiceAdapter(
        context: Context,
        items: MutableList<PositionedText>
    ) : BaseAdapter<ChoiceViewHolder, PositionedText>(context, items) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
            val binding = ItemSecondaryBinding.inflate(inflater, parent, false)
            return ChoiceViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
            getItem(position)?.let { holder.bind(it, position) }
        }
    }
}
