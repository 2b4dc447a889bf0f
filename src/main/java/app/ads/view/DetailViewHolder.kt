/*
 * DetailViewHolder inflates R.layout.qis, stores its views in a ViewCache and maps cache fields
 * onto the base getters, so BaseViewHolder2.inflateView fills them. The getters read the cache, so
 * they return null until inflateLayout has run.
 */
package app.ads.view

import android.content.Context
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ads.model2.ListItemModel
import com.sirenroomps.player.R

class DetailViewHolder : BaseViewHolder2() {

    /**
     * Overwritten on every inflate, so it tracks only the newest layout.
     */
    private val cache = ViewCache()

    override fun getLayoutId(): Int
        = R.layout.qis

    /**
     * The `as` casts let null through but throw ClassCastException if the found view has another
     * class; field names don't match roles here (title serves as the image, caption as the title).
     */
    override fun getContainer(): ViewGroup?
        = cache.avatar as ViewGroup?

    override fun getImageView(): ImageView?
        = cache.title as ImageView?

    override fun getTitleView(): TextView?
        = cache.caption as TextView?

    override fun getLogoView(): View?
        = cache.action

    override fun getDescView(): TextView?
        = cache.badge as TextView?

    override fun getCtaView(): TextView?
        = cache.subtitle as TextView?

    override fun inflateLayout(
        context: Context,
        group: ViewGroup,
        model: ListItemModel
    ): View {
        // attachToRoot is false; the caller attaches the returned view.
        val targetView = LayoutInflater.from(context).inflate(R.layout.qis, group, false)

        // thumbnail and timestamp are looked up, but no getter returns them.
        cache.thumbnail = targetView.findViewById(R.id.rv6)
        cache.avatar = targetView.findViewById(R.id.bhk)
        cache.title = targetView.findViewById(R.id.j1g)
        cache.subtitle = targetView.findViewById(R.id.gtr)
        cache.caption = targetView.findViewById(R.id.hkg)
        cache.badge = targetView.findViewById(R.id.u9a)
        cache.timestamp = targetView.findViewById(R.id.dad)
        cache.action = targetView.findViewById(R.id.kk)
        return targetView
    }

    override fun measure(context: Context): Size {
        // 259 dp converted to pixels and rounded, e.g. density 2.0 gives 518; width is reported as
        // 0.
        val heightPx = Math.round(259 * context.resources.displayMetrics.density)
        return Size(0, heightPx)
    }

    /**
     * Every field stays null until inflateLayout fills it.
     */
    class ViewCache {

        var caption: View? = null

        var thumbnail: View? = null

        var title: View? = null

        var action: View? = null

        var timestamp: View? = null

        var badge: View? = null

        var subtitle: View? = null

        var avatar: View? = null
    }
}
