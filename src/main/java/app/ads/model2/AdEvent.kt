package app.ads.model2

/**
 * The events and states of one ad request: the SDK callbacks (SHOW, EXPOSE, CLICK, ...) and the
 * session states (LOADED, FAILED, SUCCEEDED, ...). The first twelve ordinals are read as numbers
 * by the trackers (1 start, 3 loaded, 4 ready, 5 show, 6 expose, 8 click, 9 close, 10 error,
 * 11 finish), and the ad event router reads 14 (failed, a load's end) as a failure too.
 *
 * An event can be a kind of another ([isEvent]): READY is a LOADED, CONFIRMED a SUCCEEDED, ERROR
 * and TIMEOUT are FAILED, every FAILED, TERMINATED and END is FINISHED (terminal); the session
 * states are SESSION-bound. [priority] orders the states: a failure ranks below LOADED, and all
 * but the final states rank below SUCCEEDED.
 */
enum class AdEvent(val priority: Int) {
    IDLE(0),
    START(2),
    INITIAL(1),
    LOADED(4),
    READY(5),
    SHOW(6),
    EXPOSE(7),
    REWARD(8),
    CLICK(8),
    CLOSE(9),
    ERROR(3),
    FINISH(9),
    SKIP(8),
    FINISHED(12),
    FAILED(3),
    TIMEOUT(3),
    SUCCEEDED(10),
    CONFIRMED(11),
    REFRESHED(9),
    TERMINATED(12),
    END(13),
    SESSION(0);

    private val parents: List<AdEvent>
        get() = when (this) {
            START, INITIAL, LOADED, FINISHED, SUCCEEDED, REFRESHED -> listOf(SESSION)
            READY -> listOf(LOADED)
            FAILED, TERMINATED, END -> listOf(FINISHED)
            ERROR, TIMEOUT -> listOf(FAILED)
            CONFIRMED -> listOf(SUCCEEDED)
            else -> emptyList()
        }

    /** True when this event is [other] or a kind of it. */
    fun isEvent(other: AdEvent): Boolean = this == other || parents.any { it.isEvent(other) }

    fun matches(other: AdEvent): Boolean = isEvent(other)

    fun hasFlag(other: AdEvent): Boolean = isEvent(other)

    fun supports(other: AdEvent): Boolean = isEvent(other)

    fun isTerminal(): Boolean = isEvent(FINISHED)

    val isClosed: Boolean get() = isEvent(CLOSE) || isEvent(END)
}
