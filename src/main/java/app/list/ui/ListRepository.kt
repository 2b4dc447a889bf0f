package app.list.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ad.cpu.feed.BaseItem
import app.login.model.StringPair
import app.network.response.Response2
import app.service.loader.PageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One channel's paged list: the first page (a refresh) and the next pages (load more) are posted to two
 * results; the page index moves on only when a page came.
 */
class ListRepository(private val loader: PageLoader, private val scope: CoroutineScope) {

    private val firstPage = MutableLiveData<Response2<BaseItem>>()
    private val nextPage = MutableLiveData<Response2<BaseItem>>()
    private var pageIndex = 0

    fun pageResult(): LiveData<Response2<BaseItem>> = firstPage

    fun refreshResult(): LiveData<Response2<BaseItem>> = nextPage

    fun fetchPage(keyword: String, isReset: Boolean, item: StringPair?) {
        scope.launch {
            val page = if (isReset) 1 else pageIndex + 1
            val response = loader.loadPage(item, page)
            if (response.isSuccess) pageIndex = page
            if (isReset) firstPage.value = response else nextPage.value = response
        }
    }

    /** The adapter's items for a page: the feed items as they came. */
    fun buildItems(context: Context, isReset: Boolean, list: List<Any>): List<Any> = list.toList()
}
