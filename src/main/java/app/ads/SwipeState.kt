package app.ads

/** The swipe state a tracking request may carry (none of the app's requests sets one). */
interface SwipeState
