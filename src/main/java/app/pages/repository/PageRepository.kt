package app.pages.repository

import app.network.response.Response2
import app.core.feature.ad.cache.remote.cpu.CpuAdLoader
import app.module.lifecycle.PlayerNotifier
import ad.cpu.feed.BaseItem
import ads.core.fragment.FontScaleSettings
import app.login.model.StringPair
import app.service.loader.PageLoader
import com.jra.crypto.NativeStringDecryptor

class PageRepository private constructor() {
    private val service: CpuAdLoader by lazy {
        CpuAdLoader()
    }

    suspend fun fetchPage(key: String?, page: Int): Response2<BaseItem> {
        return service.fetchAds(key, page)
    }

    suspend fun fetchDefaultPage(): Response2<BaseItem> {
        val response = service. fetchDefaultAds()
        PlayerNotifier.notifyState(2, response.isSuccess)
        return response
    }

    /** The channel list; the CPU feed has none of its own, so it comes from the content source's list. */
    suspend fun loadList(offset: Int): Response2<List<StringPair>> = PageLoader().loadTabs(offset)

    /** A channel's page: the CPU feed's page for the channel's name. */
    suspend fun loadPage(category: String, key: StringPair, page: Int): Response2<BaseItem> = fetchPage(key.first, page)

    /** What the feed is loaded for now: the current session's client, "" when there is no session. */
    fun getCurrentToken(): String = FontScaleSettings.getInstance().currentItem?.clientId ?: ""

    companion object {
        @JvmField
        val TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 113)
        private val instanceLazy: Lazy<PageRepository> = lazy { PageRepository() }

        private val current: PageRepository
            get() = instanceLazy.value

        @JvmStatic
        fun getInstance(): PageRepository = current
    }
}
