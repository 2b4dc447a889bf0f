/*
 * Hosts a WebView bound to an activity-scoped WebViewModel and is configured through public fields
 * that must be set before onActivityCreated runs. In onActivityCreated, a listener is first taken
 * from ObjectCache, and without one the fragment sets up nothing at all. With a listener, it
 * resolves a WebViewProvider through Router2, configures the WebView with its helper, loads url
 * and watches scrolling to dispatch url once. Back presses first go back in the WebView; otherwise
 * the hosting activity is asked to handle them. onDestroyView tears down the WebView and empties
 * the view cache.
 */
package app.binding.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import com.jra.crypto.BbPzER
import kotlinx.coroutines.launch
import app.binding.databinding.ConfigLookup
import app.lifecycle.BaseBindingFragment
import app.lifecycle.CachedViewFragment
import app.cache.ObjectCache
import app.scope.ScopeHolder
import app.binding.ObjectStore
import app.binding.dispatch.UrlDispatcher
import app.logging.Logger2 as LogWriter
import app.router.Router2
import oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00.Ooooo00
import java.util.concurrent.atomic.AtomicBoolean

class WebPageFragment : BaseBindingFragment<ConfigLookup>() {

    /**
     * Scoped to the activity, so every fragment in that activity shares one WebViewModel instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())[WebViewModel::class.java]
    }

    /**
     * Stays null when the route does not yield a WebViewProvider, so helper becomes null and
     * setupWebView receives null.
     */
    var navigation: WebViewProvider? = null

    @JvmField
    var shouldPrefetch: Boolean = false

    /**
     * Read only in onActivityCreated, both for the view model and for loadUrl, so later
     * assignments have no effect on the page.
     */
    @JvmField
    var url: String = ""

    @JvmField
    var tag: String = ""

    @JvmField
    var defaultTitle: String = Ooooo00.Ooooo00(byteArrayOf(), 5)

    /**
     * Latch that lets the scroll dispatch fire at most once per fragment instance; nothing resets
     * it.
     */
    private var bottomReached = AtomicBoolean(false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        
        // Returning early here leaves the binding's view model, URL load and scroll listener all
        // unset.
        val listener = ObjectCache.lookup(
                ScopeHolder.current(), BbPzER.Ooooo00(byteArrayOf(), 13)
            ) as WebPageHost.Listener? ?: return
        listener.attach(this)
        
        (Router2.getInstance().build(BbPzER.Ooooo00(byteArrayOf(), 97)).navigation() as? WebViewProvider)?.let {
            navigation = it
        }
        binding.viewModel = viewModel

        // defaultTitle is non-null, so only the empty case replaces it.
        if(defaultTitle.isNullOrEmpty()){
            defaultTitle=(BbPzER.Ooooo00(byteArrayOf(), 115))
        }
        val helper=navigation?.getWebViewHelper(defaultTitle)
        viewModel.setupWebView(binding.webView, tag,helper,shouldPrefetch)
        helper?.bindLifecycle(requireActivity(),requireActivity(), binding.webView)

        viewModel.setUrl(url)
        binding.primaryTag.setOnClickListener { viewModel.reloadPage(binding.webView) }
        binding.webView.loadUrl(url)

        bindScrollListener()
    }

    private fun bindScrollListener() {
        binding.webView.setOnScrollChangeListener(
            View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                if (!bottomReached.get()) {
                    val screenHeight = requireActivity().resources.displayMetrics.heightPixels
                    // 仅当滑动距离达到屏幕高度的三分之二时才触发，且只触发一次
                    if (scrollY >= screenHeight * 2 / 3) {
                        (ObjectStore.find(Ooooo00.Ooooo00(byteArrayOf(), 254)) as UrlDispatcher?)?.dispatch(url)
                        bottomReached.set(true)
                    }
                }
            })
    }

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // A true result means the view model consumed the press, so the activity is not
            // involved.
            if (viewModel.goBack(binding.webView)) {
                return
            }
            // Disabling stops this callback from intercepting later presses, letting them reach
            // other handlers.
            isEnabled = false
            LogWriter.logTrace(Ooooo00.Ooooo00(byteArrayOf(), 69))
            val activity = activity
            // Only a CachedViewFragment activity gets handleBack, launched on its scope; for any
            // other activity, nothing further happens on this press.
            if (activity is CachedViewFragment) {
                activity.scope.launch {
                    activity.handleBack()
                }
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Exceptions from stopping or destroying the WebView are ignored so that clearViewCache
        // still runs.
        try {
            binding.webView.stopLoading()
            binding.webView.destroy()
        } catch (ignored: Exception) {
        }
        clearViewCache()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ConfigLookup = ConfigLookup.inflate(inflater, container, false)

    override fun onFirstViewCreated(savedInstanceState: Bundle?) {
        super.onFirstViewCreated(savedInstanceState)
        // Tied to the fragment's lifecycle, so the dispatcher drops the callback when the fragment
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }


    
    // View缓存
    var viewCache10 = mutableMapOf<Int, View>()
    /**
     * Caches findViewById results, but misses are not cached, so an absent id is searched again on
     * every call.
     */
    override fun getViewById(id: Int): View? {
        viewCache10[id]?.let { return it }
        val found = view?.findViewById<View>(id) ?: return null
        viewCache10[id] = found
        return found
    }
    
    /**
     * Emptied in onDestroyView so views from a destroyed hierarchy are never returned later.
     */
    override fun clearViewCache() {
        viewCache10.clear()
    }

}
