/*
 * Shows a native ad in the player-bar layout. getRoot inflates that layout and keeps the binding,
 * and the getters give each ad role one of the bar's views, so the base class fills the bar with
 * ad content.
 */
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

    override fun getLayoutId(): Int = R.layout.native_ad

    /**
     * Null before getRoot, so all six getters return null until the layout is inflated.
     */
    private var binding: PlayerBarBinding? = null

    /**
     * Roles map onto differently named views: title to subtitleText, action button to titleText,
     * logo to coverImage, mark to progressMark.
     */
    override fun getTitleView(): TextView? = binding?.subtitleText
    override fun getActionButtonView(): TextView? = binding?.titleText
    override fun getMediaContainer(): ViewGroup? = binding?.container
    override fun getLogoView(): ImageView? = binding?.coverImage
    override fun getMarkView(): View? = binding?.progressMark
    override fun getCloseView(): View? = binding?.closeButton

    override fun getRoot(context: Context, parent: ViewGroup, ad: AdItem): View {
        // attachToRoot is false, leaving the caller to add the returned root to a parent.
        val inflated = PlayerBarBinding.inflate(LayoutInflater.from(context), parent, false)
        binding = inflated
        return inflated.root
    }
}
