/*
 * One grid cell's data: the picked LocalMedia and its tick state.
 */
package app.media.picker

import com.luck.picture.lib.entity.LocalMedia

class MediaItem {
    var selected = false
    var media: LocalMedia? = null
}
