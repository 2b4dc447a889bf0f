package app.media.privacy

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cache.entity.Photo
import app.ui.base3.BaseViewModel
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The list fragments name the same view model MediaViewModel. */
typealias MediaViewModel = PrivacyViewModel

/**
 * Activity-scoped state of the vault page: the photo and video lists, the selection, edit mode,
 * select-all and the delete/recover results. Callers use several names for the same LiveData.
 */
class PrivacyViewModel : BaseViewModel() {
    private val photoList = MutableLiveData<MutableList<MediaItem>>()
    private val videoList = MutableLiveData<MutableList<MediaItem>>()
    private val selected = MutableLiveData<MutableList<MediaItem>>()
    private val editing = MutableLiveData<Boolean>()
    private val recoverResult = MutableLiveData<Boolean>()

    var editMode: Boolean = false
    val selectAll = MutableLiveData<Boolean>()
    val deleteResult = MutableLiveData<Boolean>()
    val deleteSelected: MutableLiveData<Boolean> get() = deleteResult

    fun imageLiveData() = photoList
    fun photoItems() = photoList
    fun getMediaList() = photoList

    fun videoLiveData() = videoList
    fun videoItems() = videoList
    fun getLocalMediaList() = videoList
    fun mediaList() = videoList

    fun selectedLiveData() = selected
    fun selectedItems() = selected
    fun getSelectableItems() = selected

    fun editModeLiveData() = editing
    fun selectionMode() = editing

    fun getRecoverResult() = recoverResult

    /** Photo rows from the database become unselected items of the photo list. */
    fun loadMediaList(list: List<Any>) {
        LoadMediaList(list.filterIsInstance<Photo>(), this).load()
    }

    /** True when something is selected and every photo and video is. */
    fun isAllSelected(): Boolean {
        val count = selected.value?.size ?: 0
        val total = (photoList.value?.size ?: 0) + (videoList.value?.size ?: 0)
        return count > 0 && count == total
    }

    /** Marks every item (or none) and posts the selection and the select-all flag. */
    fun setAllSelected(all: Boolean) {
        val items = (photoList.value ?: mutableListOf()) + (videoList.value ?: mutableListOf())
        items.forEach { it.selected = all }
        selected.postValue(if (all) items.toMutableList() else mutableListOf())
        selectAll.postValue(all)
    }

    /** Deletes the selected photos and videos off the main thread, then reports on the main thread. */
    fun deleteSelected(image: MutableList<MediaItem>, video: MutableList<MediaItem>, onResult: Consumer<Boolean>) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                val photos = BatchDeleteJob(image).batchDeleteImageInternal()
                val videos = BatchDeleteVideos(video).deleteSelected()
                photos && videos
            }
            onResult.accept(result)
        }
    }
}
