package app.ui.tabs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.list.ui.ListRepository
import app.login.model.StringPair
import app.network.response.Response2
import app.service.loader.PageLoader
import kotlinx.coroutines.launch

/**
 * The tabs screen's model: each tabs screen's own channel list, and, in the Activity's model that its tab pages
 * share, one list source per channel that the channel's ListFragment keeps across its views.
 */
class ListViewModel(private val loader: PageLoader) : ViewModel() {

    val tabsResult = MutableLiveData<Response2<List<StringPair>>>()

    private val repositories = HashMap<StringPair?, ListRepository>()

    fun fetchTabs(index: Int) {
        viewModelScope.launch {
            tabsResult.value = loader.loadTabs(index)
        }
    }

    fun createRepository(item: StringPair?): ListRepository =
        repositories.getOrPut(item) { ListRepository(loader, viewModelScope) }
}
