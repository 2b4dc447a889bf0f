/*
 * Base for dialog fragments that inflate a data-binding layout, size and style their own window,
 * and hand back a typed result as an Observable. showForResult and onResult share one lazily
 * created presenter, so the instance that shows the dialog is the one that later emits.
 * onCreateDialog builds a SheetDialog, whose onCreate applies the background, size, elevation and
 * gravity from overridable getters. The binding is stored in createContentView; on the frame after
 * onActivityCreated, the fragment becomes its lifecycleOwner and onBound runs; onDestroyView
 * unbinds it and empties the view cache.
 */
package app.ui.binding.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Choreographer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ui.drawable.RoundRectDrawable
import app.lifecycle.BaseDialogFragment
import app.lifecycle.ScreenUtil
import common.util.display.DensityUtil
import io.reactivex.rxjava3.core.Observable
import kotlin.math.roundToInt

abstract class BaseBindingDialogFragment<T : Any> : BaseDialogFragment() {
    /**
     * The default -1 makes getElevation negative, so SheetDialog leaves the decor view's elevation
     * alone.
     */
    private val elevation: Int = -1

    private var binding: ViewDataBinding? = null
    private var presenter: FragmentResultObservable<T>? = null

    /**
     * Built on the first getBackgroundDrawable call; the 8dp corner radius is set only if a
     * context is attached at that moment.
     */
    private val backgroundDrawable by lazy {
        RoundRectDrawable(context, Color.WHITE).apply {
            this@BaseBindingDialogFragment.context?.let { cornerRadius = DensityUtil.dpToPx(it, 8) }
        }
    }

    private fun getOrCreatePresenter(): FragmentResultObservable<T>? {
        // createPresenter runs once, and the stored instance is reused by both showForResult and
        // onResult.
        if (presenter == null) presenter = createPresenter()
        return presenter
    }

    /**
     * 返回结果。
     * @param result 需要传递的结果数据。
     */
    open fun onResult(result: T) {
        getOrCreatePresenter()?.emit(result)
    }

    /**
     * 显示弹窗并监听结果。
     * @param manager FragmentManager。
     * @param tag 弹窗 Tag。
     * @return 返回结果的 Observable 监听。
     */
    fun showForResult(manager: FragmentManager, tag: String?): Observable<T> {
        // The returned Observable comes from the same presenter that onResult emits into.
        return getOrCreatePresenter()!!.showDialog(manager, tag, this)
    }

    /**
     * 子类实现创建 ViewDataBinding 逻辑。
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding

    /**
     * 子类实现创建 FragmentResultObservable 逻辑。
     */
    abstract fun createPresenter(): FragmentResultObservable<T>

    /**
     * 下一帧设置 lifecycleOwner 后回调。
     */
    open fun onBound() {}

    /**
     * 弹窗宽高比。
     *
     * 大于0且宽度大于0时，弹窗高度为 宽度 / widthRatio；
     * 否则使用 getFallbackHeight()。
     */
    var widthRatio: Float = 0.0f

    /**
     * 自定义背景 Drawable。
     * @return 弹窗背景 Drawable。
     */
    open fun getBackgroundDrawable(): Drawable = backgroundDrawable

    /**
     * 自定义对话框宽度。
     * @return 弹窗宽度，默认屏宽减去 72dp。
     */
    open fun getDialogWidth(): Int =
        ScreenUtil.cachedWidthPx - (context?.let { DensityUtil.dp(it, 72) } ?: 72)

    /**
     * @return widthRatio 不生效时的弹窗高度。
     */
    open fun getFallbackHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * @return 弹窗阴影高度。
     */
    open fun getElevation(): Int = elevation

    /**
     * DialogFragment onCreate 默认执行。
     * 继承做更多初始化，可在 super.onCreate() 前后添加自己的 onCreate 逻辑。
     * @param savedInstanceState Bundle 数据。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 lets DialogFragment pick its default theme; the result becomes the theme passed
        // to SheetDialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return SheetDialog(context, theme)
    }

    /**
     * Fragment onCreateView 默认执行。
     * 通过 createBinding 创建布局并返回其根 View。
     *
     * @param inflater LayoutInflater 实例。
     * @param container ViewGroup 父布局。
     * @param savedInstanceState Bundle 数据。
     * @return 弹窗根 View。
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Kept so the frame callback, onDestroyView and clearBinding can reach it.
        binding = createBinding(inflater, container)
        return binding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        scheduleBindingFrame()
    }

    fun scheduleBindingFrame() {
        // Each call posts a new one-shot callback, so onBound runs once per call, on the next
        // frame rather than synchronously.
        Choreographer.getInstance().postFrameCallback(::onFrameCallback)
    }

    private fun onFrameCallback(frameTimeNanos: Long) {
        // If no binding exists, this is skipped but onBound still runs.
        binding?.lifecycleOwner = this
        onBound()
    }

    /**
     * DialogFragment onDestroyView 默认执行。
     * 继承做更多反初始化，可在 super.onDestroyView() 前后添加自己的逻辑。
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The reference is kept here; only clearBinding also drops it.
        binding?.let {
            it.unbind()
            it.lifecycleOwner = null
        }
        // Cached views belong to the destroyed hierarchy, so findCachedView must not return them.
        clearViewCache()
    }

    fun clearBinding() {
        binding?.unbind()
        binding?.lifecycleOwner = null
        binding = null
    }

    /**
     * 重写 AppCompatDialog setup 事件，对其窗口进行初始化设置。
     */
    inner class SheetDialog(context: Context?, theme: Int) : AppCompatDialog(context, theme) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            window?.let {
                it.setBackgroundDrawable(getBackgroundDrawable())
                val width = getDialogWidth()
                val height = getFallbackHeight()
                // For example, width 900 and widthRatio 1.5 give height 600; with widthRatio 0, or
                // a non-positive width such as MATCH_PARENT, the fallback height is used.
                it.setLayout(width, if (widthRatio > 0 && width > 0) (width / widthRatio).roundToInt() else height)
                it.setClipToOutline(true)
                if (getElevation() >= 0) it.decorView.elevation = getElevation().toFloat()
                if (getGravity() != 0) it.setGravity(getGravity())
                // Runs after every setting above, so a subclass can override any of them.
                onWindowReady(it)
            }
        }

        override fun onStart() {
            super.onStart()
            // Applied on each start, after the window setup done in onCreate.
            window?.decorView?.setPadding(0, 0, 0, 0)
        }
    }

    open fun onWindowReady(window: Window) {}

    open fun getGravity(): Int = 0

    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Only hits are cached; a missing id or absent fragment view returns null and is looked up
     * again next time.
     */
    fun findCachedView(id: Int): View? {
        val cached = viewCache[id]
        if (cached != null) return cached
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    /**
     * 清除 viewCache。
     */
    fun clearViewCache() {
        viewCache.clear()
    }
}
