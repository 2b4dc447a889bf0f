package app.action.lifecycle

import app.ads.bidding.ad.AdItem
import app.session.AdSession

/** The ad source of one load attempt ([FieldReader]): a [TaskSource] of an ad request's session. */
typealias ConfigLookup = TaskSource

class SessionLookup(private val session: AdSession, private val source: TaskSource) : TaskSource() {
    fun getSession(): AdSession = session

    override fun getItem(): AdItem = source.getItem()
}
