/*
 * One list entry: optional photo, optional video and selection flag.
 */
package app.media.privacy

import app.cache.entity.Photo
import app.cache.entity.Video

class MediaItem {
    var media: Photo? = null
    var item: Video? = null
    var selected: Boolean = false
}
