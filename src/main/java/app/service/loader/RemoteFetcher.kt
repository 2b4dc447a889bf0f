package app.service.loader

import ad.cpu.feed.BaseItem
import app.network.response.Response2
import app.pages.repository.PageRepository

/** Fetches one page of search results for a search term from the CPU feed. */
class RemoteFetcher {

    suspend fun fetch(category: String, page: Int): Response2<BaseItem> =
        PageRepository.getInstance().fetchPage(category, page)
}
