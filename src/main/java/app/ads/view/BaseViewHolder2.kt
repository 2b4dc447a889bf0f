/*
 * BaseViewHolder2 gives ad view holders one inflate-and-fill flow: a subclass inflates its layout
 * in inflateLayout and overrides whichever view getters it needs, since every getter here returns
 * null and its fill step is then skipped. inflateView clears both view lists, remembers the parent
 * group, inflates, then adds each non-null view to the lists and fills it from the model.
 * getImageViews and getClickViews return those lists, so they show only the latest inflate.
 * createView separately turns model.payload into a view.
 */
package app.ads.view

import android.content.Context
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.settings2.Settings2
import app.ads.model2.ListItemModel
import app.codec.decode.decodeString
import app.image.loader.ImageLoader
import com.sirenroomps.player.R
import java.lang.ref.WeakReference

abstract class BaseViewHolder2 : NativeAdView {

    abstract override fun getLayoutId(): Int

    /**
     * Set on each inflateView call and returned by getRootView; null before the first inflate.
     */
    private var containerGroup: ViewGroup? = null

    override fun getContainer(): ViewGroup? = null

    override fun getTitleView(): TextView? = null

    override fun getLogoView(): View? = null

    override fun getCloseView(): View? = null

    override fun getIconView(): View? = null

    override fun getDescView(): TextView? = null

    override fun getCtaView(): TextView? = null

    override fun getImageView(): ImageView? = null

    override fun getSkipView(): View? = null

    /**
     * Returned by getImageViews; unlike allViews it also holds the logo view.
     */
    private val addedViews = mutableListOf<View>()

    /**
     * Weak, so this holder does not keep the view alive; getView returns null before setView or
     * once the view is collected.
     */
    private var viewRef: WeakReference<View>? = null

    private val allViews = mutableListOf<View>()

    override fun measure(context: Context): Size = Size(0, 0)

    override fun bind(model: ListItemModel) {
        // Only hands this holder to the model's callback, if one is set.
        model.viewCallback?.accept(this)
    }

    override fun inflateView(
        context: Context,
        group: ViewGroup,
        model: ListItemModel
    ): View {
        // 清空之前的视图集合
        addedViews.clear()

        // Both lists are rebuilt so views from an earlier inflate are not reported again.
        allViews.clear()

        // 记录容器
        containerGroup = group

        // 由子类实现具体的布局加载
        val targetView = inflateLayout(context, group, model)

        // Getters are read after inflateLayout because subclasses resolve them from views found
        // during that inflation.
        getContainer()?.let { containerView ->
            addedViews.add(containerView)
            allViews.add(containerView)
            // The anchor is detached from its old parent before addView, which rejects a view that
            // already has a parent; that removeAllViews empties the old parent entirely, not only
            // the anchor.
            containerView.removeAllViews()

            // 清空锚点视图原来的父容器
            (model.anchor.parent as? ViewGroup)?.removeAllViews()
            containerView.addView(model.anchor)
        }

        // Text mapping: title gets model.key, description gets model.group, call-to-action gets
        // model.hint.
        getTitleView()?.let {
            addedViews.add(it)
            allViews.add(it)
            it.text = model.key
        }

        getDescView()?.let {
            addedViews.add(it)
            allViews.add(it)
            it.text = model.group
        }

        getCtaView()?.let {
            addedViews.add(it)
            allViews.add(it)
            it.text = model.hint
        }

        getImageView()?.let {
            addedViews.add(it)
            allViews.add(it)
            // The image source is model.footer.
            ImageLoader.instance.loadImage(it, model.footer)
        }

        getIconView()?.let {
            addedViews.add(it)
            allViews.add(it)
        }

        // The logo goes only into addedViews, not allViews; the listener reads model.clickListener
        // at click time and does nothing if it is null.
        getLogoView()?.let {
            addedViews.add(it)
            it.setOnClickListener { v ->
                model.clickListener?.onClick(v)
            }
        }

        return targetView
    }

    override fun getView(): View? {
        return viewRef?.get()
    }

    override fun setView(view: View) {
        viewRef = WeakReference(view)
    }

    override fun getImageViews(): List<View> {
        return addedViews
    }

    override fun getRootView(): ViewGroup? {
        return containerGroup
    }

    override fun getClickViews(): List<View> {
        return allViews
    }

    /**
     * 子类实现具体的布局加载
     *
     * @param context  上下文
     * @param group    父容器
     * @param model    广告模型
     * @return 加载好的布局View
     */
    abstract fun inflateLayout(
        context: Context,
        group: ViewGroup,
        model: ListItemModel
    ): View

    override fun createView(
        context: Context,
        model: ListItemModel
    ): View? {
        Settings2.debug(
            decodeString(byteArrayOf(), 76),
            decodeString(byteArrayOf(), 158) + model.payload
        )

        // 获取payload用于渲染
        val payload = model.payload

        // No payload means no extra view, and the caller gets null.
        if (payload == null) {
            // 无内容，不创建额外视图
            return null
        }

        // 根据payload类型创建不同的视图
        return when (payload) {
            is View -> {
                // A View payload is returned as it is, not wrapped.
                payload
            }

            else -> {
                // Any other payload is handed to ImageLoader as the source for a new ImageView
                // with a fixed id and background.
                ImageView(context).apply {
                    id = R.id.qs_
                    setBackgroundResource(R.drawable.mn1)
                    ImageLoader.instance.loadImage(this, payload)
                }
            }
        }
    }

    companion object {
        private val TAG = decodeString(byteArrayOf(), 56)
    }
}
