package app.ads.model2.items

import app.ads.bidding.ad.AdItem
import app.ads.model2.AnalyticsEvent
import app.session.request.AsyncResult

/**
 * One scheduled unit of ad work owned by an [AdItem]: it is started, stopped or failed,
 * can be paused, and expires after its lifetime. A loaded ad waits as one in its placement's queue
 * (app.taskqueue): the queues order items by their source's priority and drop the lowest.
 */
interface Item {
    val id: String
    val adItem: AdItem
    val metadata: AsyncResult
    val state: State
    val transition: Transition
    val isPaused: Boolean

    /** The ad source (its rid, bid flag and priority) the queues rank and log the item by. */
    val config: AnalyticsEvent get() = adItem.adInfo

    /** DEFAULT items go to a queue's main list, SORTED ones to its capped secondary list. */
    val mode: Mode get() = Mode.DEFAULT

    /** Why a queue dropped the item. */
    var reason: String

    fun getInfo(): AnalyticsEvent = config

    fun setPaused(value: Boolean)

    fun isExpired(): Boolean

    fun fail(message: String)

    fun start()

    fun stop()

    fun isActive(): Boolean = state == State.ACTIVE

    /** The queue took the item. */
    fun notifyEnqueued() = start()

    /** The queue dropped the item (for [reason]). */
    fun markDiscarded() = fail(reason)

    /** The label an eviction gives each item it looked at. */
    fun setState(label: String) {
        reason = label
    }

    enum class State {
        IDLE,
        ACTIVE,
        ERROR
    }

    enum class Transition {
        START
    }

    enum class Mode {
        DEFAULT,
        SORTED
    }

    enum class Kind {
        DEFAULT,
        BIDDING
    }
}
