/*
 * Shows a toolbar over an inflated binding layout. When the activity is created, it reads route
 * parameters from a shared object cache, and the toolbar's navigation icon finishes the activity.
 * Views found by id are memoized in viewCache, which onDestroyView empties so lookups never return
 * views of a destroyed hierarchy.
 */
package app.binding.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.generated.WebFragmentBinding
import app.cache.ObjectCache
import app.lifecycle.BaseBindingFragment
import app.nav.fragment.cacheObject
import com.jra.crypto.NativeStringDecryptor
import kotlin.jvm.JvmField

class WebFragment : BaseBindingFragment<WebFragmentBinding>() {

    @JvmField
    var title: String = ""

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WebFragmentBinding {
        return WebFragmentBinding.inflate(inflater, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Fetches the cached object under a decrypted key; if nothing is cached, the method
        // returns before touching the toolbar.
        val params = cacheObject<Any>(
            ObjectCache.getInstance(),
            NativeStringDecryptor.decryptToString(byteArrayOf(), 80)
        ) as NavigationHelper.RouteParams? ?: return

        params.applyToParams(this)
        // Runs after applyToParams, so the toolbar shows title as it stands once the route
        // parameters are applied.
        binding.toolbar.title = title
        binding.toolbar.setNavigationOnClickListener {
            onNavigationClick()
        }
    }

    private fun onNavigationClick() {
        activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    val viewCache = mutableMapOf<Int, View>()

    // Looks up a view by id once and caches it
    override fun getViewById(id: Int): View? {
        return viewCache.getOrPut(id) {
            // The return inside getOrPut leaves getViewById with null without storing anything, so
            // an id not yet found is searched again next time.
            view?.findViewById(id) ?: return null
        }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }
}
