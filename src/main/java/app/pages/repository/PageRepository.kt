package app.pages.repository

import app.network.response.Response2
import app.core.feature.ad.cache.remote.cpu.CpuAdLoader
import app.module.lifecycle.PlayerNotifier
import ad.cpu.feed.BaseItem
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
