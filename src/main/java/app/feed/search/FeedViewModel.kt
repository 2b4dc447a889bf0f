/*
 * Fetches paged results from a RemoteFetcher by category and publishes them, page 1 to
 * refreshLiveData and later pages to loadMoreLiveData. search stores the query and category, may
 * start a ControllerFacade load, then requests page 1. insertAds splices ad entries into each page
 * at a fixed spacing, keeping firstPage and previousCount between calls, so pages must pass
 * through it in order with isReset true for the first.
 */
package app.feed.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.codec.decode.decodeString
import app.ui.base3.BaseViewModel
import app.network.response.Response2
import ads.core.fragment.FontScaleSettings
import ads.core.loader.ControllerFacade
import app.service.loader.RemoteFetcher
import app.module.lifecycle.PopupMenuHelper
import ad.cpu.feed.BaseItem
import ad.cpu.feed.ItemEntry
import com.jra.crypto.NativeStringDecryptor
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FeedViewModel(private val fetcher: RemoteFetcher) : BaseViewModel() {

    companion object {
        @JvmField
        val SOURCE_KEY: String = NativeStringDecryptor.decrypt(byteArrayOf(), 239)

        private val TAG: String = decodeString(byteArrayOf(), 66)
    }

    /**
     * Number of the last page fetched successfully; it is 0 before any success.
     */
    private val pageCounter = AtomicInteger(0)
    private var firstPage = true
    /**
     * Items placed since the last ad, carried into the next insertAds call.
     */
    private var previousCount = 0

    val refreshLiveData = MutableLiveData<Response2<BaseItem>>()
    val loadMoreLiveData = MutableLiveData<Response2<BaseItem>>()

    var query: String = ""
    var category: String = ""


    fun loadPage(isReset: Boolean) {
        launch {
            // A reset always asks for page 1; otherwise it asks for the page after the last
            // success, so a failed load-more retries the same page.
            val newPage = if (isReset) 1 else pageCounter.get() + 1
            val response = fetcher.fetch(category, newPage)
            if (response.isSuccess) pageCounter.set(newPage)
            // Setting value needs the main thread, which viewModelScope's dispatcher gives this
            // coroutine.
            if (isReset) refreshLiveData.value = response else loadMoreLiveData.value = response
        }
    }

    /**
     * Spacing between ads: minLevel until the first ad after a reset is placed, maxLevel from then
     * on.
     */
    private fun limit(): Int = if (firstPage)
        FontScaleSettings.getInstance().minLevel
    else
        FontScaleSettings.getInstance().maxLevel


    // Inserts an ad entry after every limit() items; the leftover count carries over to the next page.
    fun insertAds(isReset: Boolean, original: List<Any>): List<Any> {
        val result: MutableList<Any> = original.toMutableList()

        if (isReset) {
            firstPage = true
            previousCount = 0
        }

        // The first gap counts items carried over from the previous page: with limit 5 and 3
        // carried, the ad goes at index 2.
        var index = (limit() - previousCount).coerceAtLeast(0)

        while (index < result.size) {
            result.add(
                index,
                ItemEntry(
                    decodeString(byteArrayOf(), 121),
                    PopupMenuHelper.createRandomItem(index + 1),
                    PopupMenuHelper.createRender(index + 1)
                )
            )
            firstPage = false
            // Steps past the inserted entry plus limit() items, and limit() is now maxLevel
            // because firstPage was just cleared.
            index += limit() + 1
        }

        val baseIndex = index - limit()
        // With minLevel 3, maxLevel 5 and ten items after a reset, ads land at 3 and 9, index ends
        // at 15, baseIndex is 10 and previousCount is 2. With no ad placed, the whole page adds to
        // the carried count.
        previousCount = result.size - baseIndex

        return result
    }

    fun search(query: String, category: String) {
        this.query = query
        this.category = category
        // The second load starts only when hasPendingLoad reports nothing pending for the first
        // key.
        if(!ControllerFacade.instance.hasPendingLoad(NativeStringDecryptor.decrypt(byteArrayOf(), 142))) {
            ControllerFacade.instance.loadAndCheck(NativeStringDecryptor.decrypt(byteArrayOf(), 200))
        }
        loadPage(true)
    }

    // The names the search screen calls: its module name (query), a load of the first page (true) or the next
    // one (false), its items with the ad entries, its first search and its two results.
    val refreshResult: MutableLiveData<Response2<BaseItem>> get() = refreshLiveData
    val loadMoreResult: MutableLiveData<Response2<BaseItem>> get() = loadMoreLiveData

    fun getChannelId(): String = query

    fun setLoading(isReset: Boolean) = loadPage(isReset)

    /**
     * Nulls are dropped before the list reaches insertAds.
     */
    fun buildItems(isReset: Boolean, list: List<*>): List<Any> = insertAds(isReset, list.filterNotNull())

    fun load(name: String, channelId: String) = search(name, channelId)

    /**
     * Every load runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    private fun launch(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch(block = block)
}
