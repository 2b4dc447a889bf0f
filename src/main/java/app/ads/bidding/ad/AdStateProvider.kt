package app.ads.bidding.ad

/** A session's state holder as its owner hands it out (app.status.StatusViewModel): an [AdStateListener]. */
typealias AdStateProvider = AdStateListener
