/*
 * Relays each item callback to an optional delegate, then posts a state to the EventBus: ACTIVE on
 * add, IDLE on remove and ERROR on update, with or without a delegate.
 */
package app.model.listener

import app.ads.model2.items.Item
import app.events.bus.EventBus

internal class ForwardingListener : ItemListener {
    private var delegate: ItemListener? = null

    override fun onAdded(item: Item) {
        delegate?.onAdded(item)
        EventBus.instance.postEvent(item, Item.State.ACTIVE)
    }

    override fun onRemoved(item: Item) {
        delegate?.onRemoved(item)
        EventBus.instance.postEvent(item, Item.State.IDLE)
    }

    // Returns the replaced delegate, or null when the same delegate is set again.
    fun swapDelegate(newDelegate: ItemListener): ItemListener? {
        val previous = delegate
        // Also returns null on the first set, when there is no previous delegate.
        if (previous == newDelegate) return null
        delegate = newDelegate
        return previous
    }

    override fun onUpdated(item: Item, message: String) {
        delegate?.onUpdated(item, message)
        EventBus.instance.postEvent(item, Item.State.ERROR)
    }
}
