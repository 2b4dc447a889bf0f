/*
 * Pushes every emitted media list, null included, into the owner's adapter.
 */
package app.media.picker

import androidx.lifecycle.Observer

class ListObserver(
    private val owner:ListFragment):Observer<List<MediaItem>>{
    override fun onChanged(t: List<MediaItem>?) {
        owner.adapter.setData(t)
    }
}
