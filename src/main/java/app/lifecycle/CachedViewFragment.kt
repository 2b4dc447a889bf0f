package app.lifecycle

import android.view.View

/**
 * Activity base (despite the name) for hosts that cache looked-up views: adds the view cache,
 * a no-argument initView hook and the back hand-off used by hosted web pages.
 */
abstract class CachedViewFragment : BaseActivity() {
    private val viewCache = mutableMapOf<Int, View>()

    override fun initViews() {
        initView()
    }

    open fun initView() {
    }

    open fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    // Called by a hosted page that no longer handles back itself.
    open fun handleBack() {
        onBackPressedDispatcher.onBackPressed()
    }
}
