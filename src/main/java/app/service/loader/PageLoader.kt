package app.service.loader

import ad.cpu.feed.BaseItem
import ads.core.fragment.FontScaleController
import app.login.model.StringPair
import app.network.response.Response2
import app.pages.repository.PageRepository
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Loads what the tabs screen and its channel lists show: the channel list from the content source
 * (FontScaleController.loadAll) and a channel's page from the CPU feed (PageRepository).
 */
class PageLoader {

    suspend fun loadTabs(index: Int): Response2<List<StringPair>> = suspendCoroutine { continuation ->
        FontScaleController.getInstance().loadAll(index) { response ->
            continuation.resume(
                Response2(response.code, response.message, response.data?.map { StringPair(it.first, it.second) })
            )
        }
    }

    suspend fun loadPage(item: StringPair?, page: Int): Response2<BaseItem> =
        PageRepository.getInstance().fetchPage(item?.first, page)
}
