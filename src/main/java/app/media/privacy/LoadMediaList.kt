/*
 * Wraps each Photo in a new MediaItem and posts the result to the view model's media list; a null
 * input posts an empty list instead.
 */
package app.media.privacy

import app.cache.entity.Photo

class LoadMediaList(private val items: List<Photo>?, private val viewModel: MediaViewModel) {
    fun load() {
        if (items == null) {
            viewModel.getMediaList().postValue(ArrayList())
            return
        }

        val infoItems = items.map { it: Photo ->
            MediaItem().apply { media = it }
        }

        viewModel.getMediaList().postValue(infoItems.toMutableList())
    }
}
