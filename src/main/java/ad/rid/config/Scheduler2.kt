package ad.rid.config

/**
 * A query for one ad space's config: the space id, read as key (host policy), spaceId (rid config) and
 * query (debug source).
 */
class Scheduler2(val spaceId: String) {
    val key: String get() = spaceId
    val query: String get() = spaceId

    override fun toString(): String = spaceId
}

typealias RidQuery = Scheduler2

typealias Scheduler = Scheduler2
