/*
 * Observes the commodity list and gives the fragment's adapter a mutable copy of it. It resets the
 * adapter's last position to -1 and redraws, then updates pay methods from the first item. An
 * empty list skips that update.
 */
package app.pay.ui

import androidx.lifecycle.Observer
import app.pay.model.CommodityEntity

class CommodityObserver(private val fragment: VipPayFragment) : Observer<List<CommodityEntity>> {
    override fun onChanged(newItems: List<CommodityEntity>) {
        fragment.apply {
            val adapter = adapter
            val updated = newItems.toMutableList()
            if (updated !== adapter.items) {
                adapter.items = updated
                adapter.lastPosition = -1
                adapter.notifyDataSetChanged()
            }
            newItems.firstOrNull()?.let { item -> updatePayMethods(item) }
        }
    }
}
