/*
 * Applies select-mode changes to the adapter; leaving select mode clears each item's flag first.
 */
package app.media.privacy

import androidx.lifecycle.Observer

class SelectionObserver(private val fragment: PrivacyMediaListFragment) : Observer<Boolean> {
    override fun onChanged(isSelect: Boolean) {
        if (!isSelect) {
            fragment.getAdapter().clientLazy.forEach { it.selected = false }
        }
        val adapter = fragment.getAdapter()
        adapter.selectMode = isSelect
        // Every row must redraw its mode.
        adapter.notifyDataSetChanged()
    }
}
