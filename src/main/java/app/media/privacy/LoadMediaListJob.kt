/*
 * Wraps each Video in an unselected MediaItem and posts the list to the view model's LiveData with
 * postValue.
 */
package app.media.privacy

import app.cache.entity.Video

class LoadMediaListJob(
    private val items: List<Video>?,
    private val viewModel: PrivacyViewModel
) {
    fun run() {
        // Null input still posts an empty list.
        if (items == null) {
            viewModel.mediaList().postValue(mutableListOf())
            return
        }
        val list = items.map { video ->
            MediaItem().apply {
                this.item = video
            }
        }.toMutableList()
        viewModel.mediaList().postValue(list)
    }
}
