package app.ads.model2.load

import app.ads.bidding.ad.AdItem

/** The loaded ad a session takes from its placement's queue. */
class LoadResult(private val item: AdItem) {
    fun getItem(): AdItem = item
}
