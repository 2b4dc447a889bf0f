/*
 * Callback contract for item additions, removals and updates, updates carrying an extra detail
 * string.
 */
package app.model.listener;

import app.ads.model2.items.Item;

public interface ItemListener {

    void onAdded(Item item);

    void onRemoved(Item item);

    void onUpdated(Item item, String detail);

}
