package ads.nativelayout.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ad.view.model.AdItem
import app.ui.databinding.PlayerBarBinding
import ads.core.loader.view.BaseAdView
import com.sirenroomps.player.R

class NativeAdHolder : BaseAdView() {

    override val layoutId: Int get() = R.layout.native_ad

    private var binding: PlayerBarBinding? = null

    override val titleView: TextView? get() = binding?.subtitleText
    override val actionButtonView: TextView? get() = binding?.titleText
    override val mediaContainer: ViewGroup? get() = binding?.container
    override val logoView: ImageView? get() = binding?.coverImage
    override val markView: View? get() = binding?.progressMark
    override val closeView: View? get() = binding?.closeButton

    override fun getRoot(context: Context, parent: ViewGroup, ad: AdItem): View {
        val inflated = PlayerBarBinding.inflate(LayoutInflater.from(context), parent, false)
        binding = inflated
        return inflated.root
    }
}
