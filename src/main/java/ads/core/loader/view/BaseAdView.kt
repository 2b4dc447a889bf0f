/*
 * Builds an ad's view from an AdItem. A subclass supplies the root and any optional slots, and
 * createView fills each slot with the ad's content, stores each slot's view id in the item's
 * extras and keeps the slot views. registerView later passes those kept views, with the parent, to
 * the item's view finder, so it must follow createView. showConsumer reports through its callback
 * once the parent has been laid out. The built view is held only softly.
 */
package ads.core.loader.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.ad.view.model.AdItem
import app.codec.decode.decodeString
import app.bundle.Callback2 as ResultCallback
import ads.core.image.PreloadImageLoader
import com.jra.crypto.NativeStringDecryptor
import java.lang.ref.SoftReference

abstract class BaseAdView : ViewProvider {
    /**
     * Soft reference, so getView returns null both before setView and after the view has been
     * collected.
     */
    private var viewRef: SoftReference<View?>? = null

    /**
     * Slot views from the latest createView; cleared at its start so views from an earlier ad
     * never carry over.
     */
    private val registerViews = ArrayList<View>()

    override fun createView(
        ctx: Context,
        parent: ViewGroup,
        ad: AdItem
    ): View {
        registerViews.clear()
        // The root is made first, so the slot getters called below can return views created by
        // getRoot.
        val rootView = getRoot(ctx, parent, ad)
        ad.putExtra(decodeString(byteArrayOf(), 141), getLayoutId())

        val mediaLayout = getMediaContainer()
        if (null != mediaLayout) {
            registerViews.add(mediaLayout)
            ad.putExtra(decodeString(byteArrayOf(), 132), mediaLayout.id)
            mediaLayout.removeAllViews()
            // The anchor view may still sit in another parent; clearing every child of that parent
            // detaches it, since addView throws for a view that already has a parent.
            val view = ad.anchorView
            val vg = view.parent
            if (vg is ViewGroup) {
                vg.removeAllViews()
            }
            mediaLayout.addView(ad.anchorView)
        }

        getTitleView()?.let {
            registerViews.add(it)
            ad.putExtra(decodeString(byteArrayOf(), 47), it.id)
            it.text = ad.title
        }
        getDescView()?.let {
            registerViews.add(it)
            ad.putExtra(NativeStringDecryptor.decryptToString(byteArrayOf(), 15), it.id)
            it.text = ad.subtitle
        }
        getActionButtonView()?.let {
            registerViews.add(it)
            ad.putExtra(decodeString(byteArrayOf(), 68), it.id)
            it.text = ad.label
        }
        getIconView()?.let {
            registerViews.add(it)
            ad.putExtra(NativeStringDecryptor.decryptToString(byteArrayOf(), 196), it.id)
            PreloadImageLoader.getInstance().loadImageWithSizeAuto(
                it,
                ad.description
            )
        }

        getLogoView()?.let {
            registerViews.add(it)
            ad.putExtra(decodeString(byteArrayOf(), 0), it.id)
            val bm = ad.icon
            // A missing or recycled bitmap leaves the logo's visibility as it was.
            if (null != bm && !bm.isRecycled) {
                it.visibility = View.VISIBLE
                it.setImageBitmap(bm)
            }
        }
        getMarkView()?.let {
            registerViews.add(it)
            ad.putExtra(decodeString(byteArrayOf(), 231), it.id)
            // Shown only when the note matches the decoded value; any other note, null included,
            // hides the mark.
            if (ad.note == NativeStringDecryptor.decryptToString(byteArrayOf(), 29)) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
        getCloseView()?.setOnClickListener {
            val listener = ad.clickListener
            listener?.onClick(it)
        }
        return rootView
    }

    abstract fun getRoot(
        ctx: Context,
        parent: ViewGroup,
        ad: AdItem
    ): View

    open fun getLayoutId(): Int {
        return 0
    }

    open fun getTitleView(): TextView? {
        return null
    }

    open fun getDescView(): TextView? {
        return null
    }

    open fun getActionButtonView(): TextView? {
        return null
    }

    open fun getIconView(): ImageView? {
        return null
    }

    open fun getLogoView(): ImageView? {
        return null
    }

    open fun getMediaContainer(): ViewGroup? {
        return null
    }

    open fun getMarkView(): View? {
        return null
    }

    open fun getCloseView(): View? {
        return null
    }

    override fun registerView(
        ctx: Context,
        parent: ViewGroup,
        ad: AdItem
    ) {
        val vf = ad.viewFinder
        // With no finder on the item, the kept views are never passed on.
        vf?.accept(parent, registerViews)
    }

    override fun getView(): View? {
        val view = if (viewRef == null) {
            null
        } else {
            viewRef!!.get()
        }
        return view
    }

    override fun setView(view: View) {
        viewRef = SoftReference(view)
    }


    override fun showConsumer(parent: ViewGroup, callback: ResultCallback<Boolean>) {
        // Already laid out with nothing pending means answer at once; otherwise wait for the next
        // layout pass through a one-shot listener.
        if (ViewCompat.isLaidOut(parent) && !parent.isLayoutRequested) {
            callback.accept(true)
        } else {
            parent.addOnLayoutChangeListener(LayoutChangeOnce(callback))
        }
    }

    companion object {
        private val TAG =
            decodeString(byteArrayOf(), 66)
    }
}
