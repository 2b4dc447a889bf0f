/*
 * Implements onAdded, onRemoved and onUpdated as no-ops, so subclasses override only what they
 * need.
 */
package app.model.listener

import app.ads.model2.items.Item

internal abstract class StateListenerAdapter : ItemListener {
    override fun onAdded(item: Item) {
    }

    override fun onRemoved(item: Item) {
    }

    override fun onUpdated(item: Item, message: String) {
    }
}
