/*
 * Room data access for common_pre event rows and their common_eprop property rows. Events are
 * written together with their properties in one transaction, then counted, summed or looked up by
 * time window, event name and property name. Default methods forward to the annotated queries
 * under other names, and the raw-query methods run caller-built SQL on the same database.
 */
package app.ad.cache.db

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
interface CacheDao {
    @Insert
    fun insertEvent(record: CommonPreRecord): Long

    @Insert
    fun insertProperties(records: List<CommonPropRecord>)

    /**
     * Runs in one transaction, so a failure in either insert stores neither the event nor its
     * properties; the event goes first because its returned row id is what each property's eid is
     * set to.
     */
    @Transaction
    fun insertEventWithPropertiesTx(
        eventRecord: CommonPreRecord,
        propertyRecords: List<CommonPropRecord>,
    ) {
        val eventId = insertEvent(eventRecord)
        // With an empty list only the event row is written.
        if (propertyRecords.isNotEmpty()) {
            // Link every property to the id of the event just inserted.
            for (record in propertyRecords) {
                record.eid = eventId
            }
            insertProperties(propertyRecords)
        }
    }

    /**
     * The upper bound is inclusive here, while countQualifiedEvents and sumPropertyValues use a
     * strict less-than.
     */
    @Query("SELECT COUNT(id) FROM common_pre WHERE created_at <= :endTs AND ev_name = :ev")
    fun countEventsUpTo(endTs: Long, ev: String): Int

    @Query(
        "SELECT COUNT(id) FROM common_pre WHERE created_at BETWEEN :beginTs AND :endTs AND ev_name = :ev"
    )
    fun countEventsInRange(
        beginTs: Long,
        endTs: Long,
        ev: String
    ): Int

    /**
     * BETWEEN includes both ends; if beginTs is greater than endTs no row matches and the count is
     * 0.
     */
    @Query("SELECT COUNT(id) FROM common_pre WHERE created_at BETWEEN :beginTs AND :endTs")
    fun countAllInRange(beginTs: Long, endTs: Long): Int

    /**
     * The count is per joined row, so an event with two qualifying properties of that name counts
     * twice.
     */
    @Query(
        "SELECT COUNT(e.id) FROM common_pre e " +
            "INNER JOIN common_eprop p ON p.eid = e.id " +
            "WHERE e.created_at < :endTs AND e.ev_name = :ev AND p.name = :propKey AND p.v2 >= :threshold"
    )
    fun countQualifiedEvents(
        endTs: Long,
        ev: String,
        propKey: String,
        threshold: Long,
    ): Int

    /**
     * Adds v2 over every joined property row, so repeated property names on one event each
     * contribute.
     */
    @Query(
        "SELECT SUM(p.v2) FROM common_pre e " +
            "INNER JOIN common_eprop p ON p.eid = e.id " +
            "WHERE e.created_at < :endTs AND e.ev_name = :ev AND p.name = :propKey"
    )
    fun sumPropertyValues(endTs: Long, ev: String, propKey: String): Long

    @RawQuery
    fun rawQueryLong(query: SupportSQLiteQuery): Long

    @RawQuery
    fun rawQueryCursor(query: SupportSQLiteQuery): Cursor

    /**
     * Picks the lowest id, not the earliest created_at.
     */
    @Query("SELECT id FROM common_pre WHERE created_at BETWEEN :beginTs AND :endTs ORDER BY id ASC LIMIT 1")
    fun findFirstIdInRange(beginTs: Long, endTs: Long): Long

    @Query(
        "SELECT id FROM common_pre WHERE created_at BETWEEN :beginTs AND :endTs AND ev_name = :ev ORDER BY id ASC LIMIT 1"
    )
    fun findFirstEventId(beginTs: Long, endTs: Long, ev: String): Long

    // The names the rule evaluators (app.db.rules) call these queries by.
    fun countInRange(beginTs: Long, endTs: Long): Int = countAllInRange(beginTs, endTs)

    fun countInRangeFor(beginTs: Long, endTs: Long, ev: String): Int = countEventsInRange(beginTs, endTs, ev)

    /**
     * Runs the same query as countInRangeFor.
     */
    fun countInRangeForKey(beginTs: Long, endTs: Long, ev: String): Int = countEventsInRange(beginTs, endTs, ev)

    fun countSince(endTs: Long, ev: String): Int = countEventsUpTo(endTs, ev)

    fun runLong(query: SupportSQLiteQuery): Long = rawQueryLong(query)

    fun rawQuery(query: SupportSQLiteQuery): Cursor = rawQueryCursor(query)
}
