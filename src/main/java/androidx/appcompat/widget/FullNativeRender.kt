package androidx.appcompat.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.core.loader.view.BaseAdView
import app.ad.view.model.AdItem

/**
 * The full-screen ad view template that PageLoaderActivity gives its load requests: the ad's own view
 * fills the page, in a frame that matches the parent and is the ad's media container.
 */
class FullNativeRender : BaseAdView() {

    private var frame: FrameLayout? = null

    override fun getRoot(context: Context, container: ViewGroup, adItem: AdItem): View {
        val root = FrameLayout(context)
        root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        frame = root
        return root
    }

    override fun getMediaContainer(): ViewGroup? = frame
}
