/*
 * Shows a bottom sheet that cannot be cancelled. It is built on a data-binding layout whose shared
 * view model loads its texts, and it fills two vertical RecyclerView lists: tiles made from a text
 * array, and pages from IntroPages. Each click handler first reports an analytics event. The
 * primary button animates, waits half a second, records the current time and dismisses with
 * RESULT_OK; close dismisses at once with result -2; the two text links call share helpers and
 * leave the sheet open. createBinding must run before onActivityCreated and any handler, since
 * they all read binding.
 */
package app.ui.consent

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.dialog.BaseBottomSheet
import app.ui.adapter.BaseAdapter
import app.ui.adapter.BindingViewHolder
import app.lifecycle.AppContextHolder
import app.lifecycle.ScreenUtil
import app.network.util.ThemeColors
import app.codec.decode.decodeString
import app.config.params.ServiceFacade
import app.binding.layout.Prefs
import app.binding.layout.EventReporter
import app.ui.binding.ItemPromoBinding
import app.ui.binding.ItemSecondaryBinding
import app.ui.binding.PromoViewModel
import app.prefs.SettingsStore
import app.fragment.nav.BaiduExpressInterstitialAdapter.INSTANCE as ShareUtils
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class PromoDialogFragment : BaseBottomSheet() {

    companion object {
        /**
         * Builds the fragment with an empty arguments Bundle; no argument is put into it.
         */
        @JvmStatic fun newInstance(): PromoDialogFragment {
            val args = Bundle()
            val fragment = PromoDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned only in createBinding; scheduleDismiss and onActivityCreated dereference it, so
     * they depend on that call having happened first.
     */
    private lateinit var binding: PromoViewModel
    /**
     * Scoped to the host activity through requireActivity, so other fragments of that activity
     * share this instance and it outlives the sheet. NewInstanceFactory builds it with its
     * no-argument constructor on first access, which happens in onActivityCreated.
     */
    private val viewModel: LinkTextViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())
            .get(LinkTextViewModel::class.java)
    }
    /**
     * Writes one timestamp to both SettingsStore and Prefs so the two hold the same value.
     * dismissAllowingStateLoss lets this still run if the 500 ms delay ends after the activity
     * saved its state.
     */
    private fun dismissAndRecord() {
        setResultCode(Activity.RESULT_OK)
        val now = System.currentTimeMillis()
        SettingsStore.getInstance().setLongSettingE(now)
        Prefs.saveTime(now)
        ServiceFacade.onCreateHost()
        dismissAllowingStateLoss()
    }

    /**
     * Runs on the main dispatcher so the view animation and dismissal happen on the UI thread; the
     * delay gives the action view half a second to play before the sheet closes.
     */
    private fun scheduleDismiss() {
        uiScope().launch(Dispatchers.Main) {
            binding.actionView.start()
            delay(500)
            dismissAndRecord()
        }
    }

    /**
     * Unlike close, this path stores the timestamp and reports RESULT_OK, but only after the
     * delayed animation.
     */
    private fun onPrimaryClicked(v: View) {
        EventReporter.reportEvent(NativeStringDecryptor.decryptToString(byteArrayOf(), 0xf3), mapOf(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 0xc8) to NativeStringDecryptor.decryptToString(byteArrayOf(), 0x40)))
        scheduleDismiss()
    }

    /**
     * Tracks an event and shares an image; the sheet stays open and no result code is set.
     */
    private fun onLaterClicked(v: View) {
        EventReporter.trackEvent(decodeString(byteArrayOf(), 0xe))
        ShareUtils.shareImage()
    }

    /**
     * Same pattern as onLaterClicked, but shares a link instead of an image.
     */
    private fun onSecondaryClicked(v: View) {
        EventReporter.trackEvent(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 0xde))
        ShareUtils.shareLink()
    }

    /**
     * Sets -2, which differs from both RESULT_OK (-1) and RESULT_CANCELED (0), and stores no
     * timestamp.
     */
    private fun onCloseClicked(v: View) {
        EventReporter.reportEvent(decodeString(byteArrayOf(), 0x5e), mapOf(
            decodeString(byteArrayOf(), 0x89) to NativeStringDecryptor.decryptToString(byteArrayOf(), 0x6d)))
        setResultCode(-2)
        dismissAllowingStateLoss()
    }
    
    /**
     * Inflated without attaching to container. Only the primary and close listeners are set here;
     * the two text listeners are added in onActivityCreated.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding {
        binding = PromoViewModel.inflate(inflater, container, false)
        binding.primaryButton.setOnClickListener { onPrimaryClicked(it) }
        binding.closeButton.setOnClickListener { onCloseClicked(it) }
        return binding
    }

    /**
     * Height follows screen width: a 1080 px wide screen gives 1080 × 0.86 = 928.8, rounded to 929
     * px.
     */
    override fun getDialogHeight() = (ScreenUtil.cachedWidthPx * 0.86f).roundToInt()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventReporter.reportEvent(decodeString(byteArrayOf(), 0x3f), mapOf(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 0x5d) to decodeString(byteArrayOf(), 0x42)))
        // The view model is bound before loadAllTexts, so the layout is already attached when the
        // texts arrive.
        binding.setViewModel(viewModel)
        viewModel.loadAllTexts()
        binding.laterText.setTextColor(
            ThemeColors.getDefaultColor(AppContextHolder.getApplication()))
        binding.laterText.setOnClickListener { onLaterClicked(it) }
        binding.secondaryText.setTextColor(
            ThemeColors.getDefaultColor(AppContextHolder.getApplication()))
        binding.secondaryText.setOnClickListener { onSecondaryClicked(it) }
        // Makes link spans in linkText respond to taps.
        binding.linkText.movementMethod = LinkMovementMethod.getInstance()
        
        // Each text becomes one entry of the link list
        val linkTexts = arrayOf<String>()
        
        // Maps each text to one tile, in order; an empty array yields an empty link list.
        val linkInfos = linkTexts.map { encryptedText ->
            TileFactory.createTile(encryptedText)
        }

        val secondaryTexts = IntroPages.getPages()
        
        val secondaryRecyclerView: RecyclerView = binding.secondaryList
        secondaryRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // toMutableList copies the pages into a new list owned by the adapter.
        val secondaryAdapter = SecondaryItemAdapter(requireContext(), secondaryTexts.toMutableList())
        secondaryRecyclerView.adapter = secondaryAdapter
        
        val recyclerView: RecyclerView = binding.linkList
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        val adapter = ItemAdapter(requireContext(), linkInfos.toMutableList())
        recyclerView.adapter = adapter
        
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the sheet, so only the close, primary and
        // dismissal paths here end it.
        setCancelable(false)
    }
    
    class ItemAdapter(context: Context, items: MutableList<LinkInfo>) : 
            BaseAdapter<ItemViewHolder, LinkInfo>(context, items) {
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = ItemPromoBinding.inflate(inflater, parent, false)
            return ItemViewHolder(binding)
        }
        
        /**
         * Positions where getItem returns null are skipped and stay unbound.
         */
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = getItem(position)
            if (item != null) {
                holder.bind(item, position)
            }
        }
    }
    
    class ItemViewHolder(binding: ItemPromoBinding) : 
            BindingViewHolder<LinkInfo, ItemPromoBinding>(binding) {
        
        /**
         * executePendingBindings applies the item at once instead of on the next frame, so a
         * recycled row does not briefly show its previous item.
         */
        override fun bind(item: LinkInfo, position: Int) {
            binding.setItem(item)
            binding.executePendingBindings()
        }
    }
    
    class SecondaryItemAdapter(context: Context, items: MutableList<PositionedText>) : 
            BaseAdapter<SecondaryItemViewHolder, PositionedText>(context, items) {
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecondaryItemViewHolder {
            val binding = ItemSecondaryBinding.inflate(inflater, parent, false)
            return SecondaryItemViewHolder(binding)
        }
        
        override fun onBindViewHolder(holder: SecondaryItemViewHolder, position: Int) {
            val item = getItem(position)
            if (item != null) {
                holder.bind(item, position)
            }
        }
    }
    
    class SecondaryItemViewHolder(binding: ItemSecondaryBinding) : 
            BindingViewHolder<PositionedText, ItemSecondaryBinding>(binding) {
        
        override fun bind(item: PositionedText, position: Int) {
            binding.setItem(item)
            binding.executePendingBindings()
        }
    }
}
