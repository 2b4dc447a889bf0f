/*
 * Stores ad event rows in the adpre table through Room and reads them back as totals. Each query
 * counts rows or sums their ecpm for one event name with created_at at or before endTs, and the
 * variants narrow the rows further by space_id, adt or a lower ecpm bound. All filters are joined
 * with AND, so each added list can only shrink the result; Room expands each list parameter into
 * the IN clause.
 */
package app.ad.cache.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface AdEventDao {

    /**
     * Plain insert with Room's default conflict strategy, which aborts when a key clashes.
     */
    @Insert
    void insert(AdPreRecord record);

    // === 1. 总量统计 ===
    @Query("SELECT COUNT(id) FROM adpre WHERE created_at <= :endTs AND ev_name = :ev")
    int countByEvent(long endTs, String ev);

    /**
     * Sums ecpm over the same rows countByEvent counts; three matching rows with ecpm 5, 7 and 8
     * give 20.
     */
    @Query("SELECT SUM(ecpm) FROM adpre WHERE created_at <= :endTs AND ev_name = :ev")
    int sumEcpmByEvent(long endTs, String ev);

    // === 2. 按广告位过滤 ===
    @Query("SELECT COUNT(id) FROM adpre WHERE created_at <= :endTs AND space_id IN (:spaceId) AND ev_name = :ev")
    int countBySpace(long endTs, String ev, List<String> spaceId);

    @Query("SELECT SUM(ecpm) FROM adpre WHERE created_at <= :endTs AND space_id IN (:spaceId) AND ev_name = :ev")
    int sumEcpmBySpace(long endTs, String ev, List<String> spaceId);

    // === 3. 按分类过滤 ===
    @Query("SELECT COUNT(id) FROM adpre WHERE created_at <= :endTs AND adt IN (:adt) AND ev_name = :ev")
    int countByAdt(long endTs, String ev, List<String> adt);

    @Query("SELECT SUM(ecpm) FROM adpre WHERE created_at <= :endTs AND adt IN (:adt) AND ev_name = :ev")
    int sumEcpmByAdt(long endTs, String ev, List<String> adt);

    /**
     * A row must match both lists: its adt must be in adt and its space_id in spaceId.
     */
    @Query("SELECT COUNT(id) FROM adpre WHERE created_at <= :endTs AND adt IN (:adt) AND space_id IN (:spaceId) AND ev_name = :ev")
    int countBySpaceAndAdt(long endTs, String ev, List<String> adt, List<String> spaceId);

    @Query("SELECT SUM(ecpm) FROM adpre WHERE created_at <= :endTs AND adt IN (:adt) AND space_id IN (:spaceId) AND ev_name = :ev")
    int sumEcpmBySpaceAndAdt(long endTs, String ev, List<String> adt, List<String> spaceId);

    // === 4. 按价格上限过滤 ===

    @Query("SELECT COUNT(id) FROM adpre WHERE created_at <= :endTs AND ecpm >= :maxEcpm AND ev_name = :ev")
    int countAboveEcpm(long endTs, String ev, int maxEcpm);

    /**
     * Keeps rows whose ecpm is equal to or above maxEcpm; with maxEcpm 10, a row at ecpm 10 is
     * counted and one at 9 is not.
     */
    @Query("SELECT COUNT(id) FROM adpre WHERE created_at <= :endTs AND adt IN (:adt) AND ecpm >= :maxEcpm AND ev_name = :ev")
    int countByAdtAboveEcpm(long endTs, String ev, List<String> adt, int maxEcpm);

    @Query("SELECT COUNT(id) FROM adpre WHERE created_at <= :endTs AND space_id IN (:spaceId) AND ecpm >= :maxEcpm AND ev_name = :ev")
    int countBySpaceAboveEcpm(long endTs, String ev, List<String> spaceId, int maxEcpm);

    @Query("SELECT COUNT(id) FROM adpre WHERE created_at <= :endTs AND adt IN (:adt) AND space_id IN (:spaceId) AND ecpm >= :maxEcpm AND ev_name = :ev")
    int countBySpaceAdtAboveEcpm(long endTs, String ev, List<String> adt, List<String> spaceId, int maxEcpm);
}
