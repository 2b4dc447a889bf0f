package ads.nativelayout.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ad.view.model.AdItem
import app.ui.databinding.AdBannerBinding
import ads.core.loader.view.BaseAdView
import com.sirenroomps.player.R

class NativeAdBannerHolder : BaseAdView() {

    override val layoutId: Int get() = R.layout.native_ad_banner

    private var binding: AdBannerBinding? = null

    override val titleView: TextView? get() = binding?.title
    override val actionButtonView: TextView? get() = binding?.actionButton
    override val mediaContainer: ViewGroup? get() = binding?.mediaContainer
    override val logoView: ImageView? get() = binding?.logo
    override val markView: View? get() = binding?.mark
    override val closeView: View? get() = binding?.closeButton

    override fun getRoot(context: Context, parent: ViewGroup, ad: AdItem): View {
        val inflated = AdBannerBinding.inflate(LayoutInflater.from(context), parent, false)
        binding = inflated
        return inflated.root
    }
}
