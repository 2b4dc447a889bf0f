/*
 * Implements Item as a stub whose state is always ERROR and whose transition is always START. It
 * never expires, and fail, start and stop do nothing. Only the paused flag and reason change, so
 * isPaused reflects setPaused directly.
 */
package app.model.listener

import app.ads.bidding.ad.AdItem
import app.ads.model2.items.Item
import app.session.request.AsyncResult

internal class FixedTask(
    private val owner: AdItem,
    override val metadata: AsyncResult,
    private val taskId: String,
    val priority: Int
) : Item {
    override val state: Item.State get() = Item.State.ERROR
    override val transition: Item.Transition get() = Item.Transition.START
    override val id: String get() = taskId
    override val adItem: AdItem get() = owner

    override var reason: String = ""

    private var paused: Boolean = false
    override val isPaused: Boolean get() = paused

    override fun setPaused(value: Boolean) {
        paused = value
    }

    override fun isExpired(): Boolean = false

    override fun fail(message: String) {
    }

    override fun start() {
    }

    override fun stop() {
    }
}
