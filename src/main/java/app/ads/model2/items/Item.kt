package app.ads.model2.items

import app.ads.bidding.ad.AdItem
import app.session.request.AsyncResult

/**
 * One scheduled unit of ad work owned by an [AdItem]: it is started, stopped or failed,
 * can be paused, and expires after its lifetime.
 */
interface Item {
    val id: String
    val adItem: AdItem
    val metadata: AsyncResult
    val state: State
    val transition: Transition
    val isPaused: Boolean

    fun setPaused(value: Boolean)

    fun isExpired(): Boolean

    fun fail(message: String)

    fun start()

    fun stop()

    enum class State {
        IDLE,
        ACTIVE,
        ERROR
    }

    enum class Transition {
        START
    }
}
