/*
 * Sets every item's selected flag in the adapter's list to the posted value, then redraws the
 * whole list.
 */
package app.media.privacy

import androidx.lifecycle.Observer

class SelectAllObserver(private val owner: PrivacyMediaListFragment) : Observer<Boolean> {
    override fun onChanged(selectAll: Boolean) {
        owner.adapter.clientLazy.forEach { it.selected = selectAll }
        owner.adapter.notifyDataSetChanged()
    }
}
