package app.ads.model

/**
 * What happened to a placement's ad, as the ad screens and dialogs see it.
 *
 * The callers test some types by ordinal: 3 (LOADED) means the ad is ready to show, 7 (CLOSED)
 * and 8 (FAILED) end the placement. The names in the companion are the other names the callers
 * use for the same types.
 */
enum class AdEventType {
    NONE,
    LOAD,
    CLEAR,
    LOADED,
    SHOWN,
    CLICKED,
    LEFT_APP,
    CLOSED,
    FAILED,
    COMPLETED,
    NOT_CACHED,
    RESTRICTED;

    companion object {
        @JvmField val PRELOAD = LOADED
        @JvmField val TRANSITION = SHOWN
        @JvmField val DISMISS = CLICKED
        @JvmField val BEFORE_TRANSITION = CLOSED
        @JvmField val DISMISSED = CLOSED
        @JvmField val CLOSE = CLOSED
        @JvmField val UPDATE = FAILED
        @JvmField val ERROR = FAILED
        @JvmField val LAZY_UPDATE = COMPLETED
    }
}
