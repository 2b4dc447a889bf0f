package app.core.feature.main

import ad.cpu.feed.BaseItem
import ads.core.fragment.FragmentLoader
import androidx.fragment.app.Fragment
import app.analytics.sink.StringPair
import app.bundle.Callback2
import app.feed.search.SearchResultFragment
import app.login.model.BookInfo
import app.network.response.Response2
import app.pages.repository.PageRepository
import app.ui.host.HostFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The content source com.garvinex.StartupInitializer attaches to FontScaleController over TabFragmentSource: the
 * lists come from PageRepository (the CPU feed: the default page, or a keyword's page by its index), answered on
 * the main thread. The slot list and the feed's fragments have no source in the build: those calls answer as the
 * default source does (a failure, no fragment).
 */
class FontScaleHook : FragmentLoader {

    override fun isAvailable(): Boolean = true

    // The app's widget is its own (HomeWidgetProvider), not the legacy one.
    override fun isWidgetSupported(): Boolean = true

    override fun isLegacyWidget(): Boolean = false

    override fun getFragmentById(containerId: Int, tag: String): Fragment? = HostFragment.newInstance(containerId, tag)

    override fun getFragmentByTag(containerId: String, tag: String): Fragment? =
        SearchResultFragment.newInstance(containerId, tag)

    /** Loads the default page and tells [listener] whether it came. */
    override fun setOnLoadListener(listener: Callback2<Boolean>) {
        GlobalScope.launch(Dispatchers.Main) {
            listener.accept(PageRepository.getInstance().fetchDefaultPage().isSuccess)
        }
    }

    override fun loadList(callback: Callback2<Response2<List<BookInfo>>>) {
        GlobalScope.launch(Dispatchers.Main) {
            callback.accept(PageRepository.getInstance().fetchDefaultPage().toItems())
        }
    }

    override fun loadByPosition(position: Int, callback: Callback2<Response2<List<BookInfo>>>) {
        GlobalScope.launch(Dispatchers.Main) {
            callback.accept(PageRepository.getInstance().fetchPage(null, position).toItems())
        }
    }

    override fun loadPage(key: StringPair, position: Int, callback: Callback2<Response2<List<BookInfo>>>) {
        GlobalScope.launch(Dispatchers.Main) {
            callback.accept(PageRepository.getInstance().fetchPage(key.first, position).toItems())
        }
    }

    override fun loadAll(pageSize: Int, callback: Callback2<Response2<List<StringPair>>>) {
        callback.accept(Response2.createWithDefaults())
    }

    private fun Response2<BaseItem>.toItems(): Response2<List<BookInfo>> = Response2(code, message, data?.children)
}
