/*
 * Supplies a native ad layout to the BaseAdView machinery. getRoot inflates the binding, starts a
 * looping animation and returns the root view. The getter overrides then hand out the title, logo,
 * description, close, icon and media views from that same binding. They read the lateinit binding,
 * so calling any of them before getRoot throws.
 */
package app.ui.nativead

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ads.core.loader.view.BaseAdView
import app.ad.view.model.AdItem
import app.player.ui.databinding.NativeAdBinding
import com.sirenroomps.player.R

class NativeAdTemplate : BaseAdView() {

    private lateinit var binding: NativeAdBinding

    override fun getLayoutId(): Int = R.layout.w23

    override fun getRoot(context: Context, container: ViewGroup, adItem: AdItem): View {
        // Passing false for attachToRoot returns a detached view for the caller to place. Each
        // call replaces the stored binding, so the getters refer to the most recent inflation.
        binding = NativeAdBinding.inflate(
            LayoutInflater.from(context),
            container,
            false
        )
        binding.animationView.apply {
            setAnimation(R.raw.og4)
            setRepeatCount(-1)
            playAnimation()
        }
        return binding.root
    }

    override fun getTitleView(): TextView = binding.titleView
    override fun getLogoView(): ImageView = binding.logoView
    override fun getDescView(): TextView = binding.descView
    override fun getCloseView(): View = binding.closeView
    override fun getIconView(): ImageView = binding.iconView
    override fun getMediaContainer(): ViewGroup = binding.mediaContainer
}
