/*
 * Builds the square layout for a native ad. getRoot inflates it and stores the binding, from which
 * the getters return the title, action button, media container, logo, mark and close views for the
 * base class to fill.
 */
package ads.nativelayout.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ad.view.model.AdItem
import app.ui.databinding.AdSquareBinding
import ads.core.loader.view.BaseAdView
import com.sirenroomps.player.R

class NativeAdSquareHolder : BaseAdView() {

    override fun getLayoutId(): Int = R.layout.native_ad_square

    /**
     * Holds only the most recently inflated layout; getters return null until getRoot has run
     * once.
     */
    private var binding: AdSquareBinding? = null

    override fun getTitleView(): TextView? = binding?.title
    override fun getActionButtonView(): TextView? = binding?.actionButton
    override fun getMediaContainer(): ViewGroup? = binding?.mediaContainer
    override fun getLogoView(): ImageView? = binding?.logo
    override fun getMarkView(): View? = binding?.mark
    override fun getCloseView(): View? = binding?.closeButton

    override fun getRoot(context: Context, parent: ViewGroup, ad: AdItem): View {
        // The view is not attached to parent here; parent only supplies layout parameters for the
        // inflated root.
        val inflated = AdSquareBinding.inflate(LayoutInflater.from(context), parent, false)
        // Stored before the root is returned, so the getters can find the views as soon as getRoot
        // returns.
        binding = inflated
        return inflated.root
    }
}
