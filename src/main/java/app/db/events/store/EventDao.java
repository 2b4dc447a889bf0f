package app.db.events.store;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface EventDao {

  @Insert
  void insertEvent(EventEntity eventEntity);

  @Delete
  void deleteEvent(EventEntity eventEntity);

  @Delete
  void deleteEvents(EventEntity... eventEntities);

  @Update(entity = EventEntity.class)
  void updateEvent(EventPatch eventPatch);

  /**
   * Counts only flagged rows; with none, max_id comes back null.
   */
  @Query("SELECT COUNT(id) AS count, MAX(id) as max_id FROM events WHERE flags <> 0")
  CountAndMaxId getStats();

  /**
   * Oldest ids first.
   */
  @Query("SELECT * FROM events WHERE flags = 0 ORDER BY id ASC LIMIT :limit")
  List<EventEntity> listUnflagged(int limit);

  @Query("SELECT COUNT(id) FROM events WHERE flags = 0")
  int countUnflagged();

  /**
   * Both bounds inclusive; returns the number of rows changed.
   */
  @Query("UPDATE events SET flags = :flag, updated_at = :updatedAt WHERE id >= :fromId AND id <= :toId")
  int updateFlagsInRange(int flag, int fromId, int toId, long updatedAt);

  /**
   * Removes includeId itself too; returns rows deleted.
   */
  @Query("DELETE FROM events WHERE id <= :includeId")
  int deleteUpTo(int includeId);
}
