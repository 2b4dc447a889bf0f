/*
 * Pairs an item with a state, both fixed at construction.
 */
package app.model.listener

import app.ads.model2.items.Item

class StateTransition(
    val task: Item,
    val state: Item.State
)
