/*
 * Implements the events table's data access by hand on Room's runtime classes. The constructor
 * prepares insert, delete and update adapters plus two shared statements, and each write runs in
 * its own transaction on the caller's thread. The flags column works as a queue state: rows with
 * flags 0 are listed oldest first and counted, id ranges get a new flag value, and rows up to an
 * id are deleted. getStats summarises the rows whose flags are nonzero.
 */
package app.db.events.store;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Hand-written in the form Room 2.3 generates for EventDao (the build runs no Room processor). The insert, delete
// and update statements take the table and column names from EventEntity's annotations (EventPatch's columns for
// the partial update); the queries are EventDao's own @Query texts with their :names as ? in order of appearance.
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl implements EventDao {
  // Every method first asserts it is not inside a suspending transaction, so none may be called
  // from one.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EventEntity> __insertionAdapterOfEventEntity;

  private final EntityDeletionOrUpdateAdapter<EventEntity> __deletionAdapterOfEventEntity;

  // Writes only id, flags and updated_at of an existing row matched by id; other columns keep
  // their values.
  private final EntityDeletionOrUpdateAdapter<EventPatch> __updateAdapterOfEventPatchAsEventEntity;

  // Each shared statement is compiled once and handed out through acquire/release, so every
  // acquire must be paired with a release, as the finally blocks do.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFlagsInRange;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUpTo;

  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventEntity = new EntityInsertionAdapter<EventEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL instead of an id of 0, so an entity with no id yet is not stored
        // as id 0. OR ABORT makes a conflicting row fail the statement.
        return "INSERT OR ABORT INTO `events` (`id`,`user_id`,`ev_name`,`ev_type`,`ev_lv`,`props`,`flags`,`static_p_id`,`created_at`,`created_at_utc`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventEntity value) {
        // Bind indexes follow the column list one to one. The four string fields (name, type,
        // level, props) go through bindString and must not be null.
        stmt.bindLong(1, value.getEventId());
        stmt.bindLong(2, value.getUserId());
        stmt.bindString(3, value.getEventName());
        stmt.bindString(4, value.getEventType());
        stmt.bindString(5, value.getEventLevel());
        stmt.bindString(6, value.getProps());
        stmt.bindLong(7, value.getFlags());
        stmt.bindLong(8, value.getStaticPId());
        stmt.bindLong(9, value.getCreatedAt());
        stmt.bindLong(10, value.getCreatedAtUtc());
        stmt.bindLong(11, value.getUpdatedAt());
      }
    };
    this.__deletionAdapterOfEventEntity = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `events` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventEntity value) {
        stmt.bindLong(1, value.getEventId());
      }
    };
    this.__updateAdapterOfEventPatchAsEventEntity = new EntityDeletionOrUpdateAdapter<EventPatch>(__db) {
      @Override
      public String createQuery() {
        // The id is both set (first ?) and matched (last ?), so the patch must carry the id of the
        // row it changes; no matching row means nothing changes.
        return "UPDATE OR ABORT `events` SET `id` = ?,`flags` = ?,`updated_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventPatch value) {
        stmt.bindLong(1, value.getEventId());
        stmt.bindLong(2, value.getFlags());
        stmt.bindLong(3, value.getUpdatedAt());
        stmt.bindLong(4, value.getEventId());
      }
    };
    this.__preparedStmtOfUpdateFlagsInRange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both bounds are inclusive: fromId 3 and toId 5 touch ids 3, 4 and 5.
        return "UPDATE events SET flags = ?, updated_at = ? WHERE id >= ? AND id <= ?";
      }
    };
    this.__preparedStmtOfDeleteUpTo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with an id up to and including the given one, whatever its flags.
        return "DELETE FROM events WHERE id <= ?";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertEvent(final EventEntity eventEntity) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the transaction back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventEntity.insert(eventEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEvent(final EventEntity eventEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEventEntity.handle(eventEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEvents(final EventEntity... eventEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All given entities are deleted in one transaction, so a failure keeps every row; an empty
      // array deletes nothing.
      __deletionAdapterOfEventEntity.handleMultiple(eventEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEvent(final EventPatch eventPatch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEventPatchAsEventEntity.handle(eventPatch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateFlagsInRange(final int flag, final int fromId, final int toId, final long updatedAt) {
    __db.assertNotSuspendingTransaction();
    // Binds follow the ? order in the SQL (flag, updatedAt, fromId, toId), not the method's
    // parameter order.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFlagsInRange.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, flag);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, updatedAt);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, fromId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, toId);
    __db.beginTransaction();
    try {
      // Number of rows whose flags changed; 0 if no id lies in the range.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction inside finally, so the shared statement returns to the pool
      // even when execution throws.
      __preparedStmtOfUpdateFlagsInRange.release(_stmt);
    }
  }

  @Override
  public int deleteUpTo(final int includeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUpTo.acquire();
    int _argIndex = 1;
    // Returns how many rows were removed, 0 if none had an id that low.
    _stmt.bindLong(_argIndex, includeId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUpTo.release(_stmt);
    }
  }

  @Override
  public CountAndMaxId getStats() {
    // An aggregate always yields one row. With no flagged rows, COUNT is 0 and MAX is NULL, which
    // getInt reads as 0, giving (0, 0). Example: flagged ids 2, 7 and 9 give (3, 9).
    final String _sql = "SELECT COUNT(id) AS count, MAX(id) as max_id FROM events WHERE flags <> 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Read by position, matching the order of the SELECT list.
      final int _cursorIndexOfCount = 0;
      final int _cursorIndexOfMaxId = 1;
      final CountAndMaxId _result;
      if (_cursor.moveToFirst()) {
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final int _tmpMaxId;
        _tmpMaxId = _cursor.getInt(_cursorIndexOfMaxId);
        _result = new CountAndMaxId(_tmpCount, _tmpMaxId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EventEntity> listUnflagged(final int limit) {
    // Lowest ids first, at most limit rows: limit 50 with 120 unflagged rows returns the 50 lowest
    // ids. SQLite reads a negative limit as no limit.
    final String _sql = "SELECT * FROM events WHERE flags = 0 ORDER BY id ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so table column order does not matter; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "ev_name");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "ev_type");
      final int _cursorIndexOfEventLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "ev_lv");
      final int _cursorIndexOfProps = CursorUtil.getColumnIndexOrThrow(_cursor, "props");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfStaticPId = CursorUtil.getColumnIndexOrThrow(_cursor, "static_p_id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfCreatedAtUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at_utc");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      // Sized from the cursor's row count so the list does not grow while filling.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        _item = new EventEntity();
        _item.setEventId(_cursor.getLong(_cursorIndexOfEventId));
        _item.setUserId(_cursor.getInt(_cursorIndexOfUserId));
        _item.setEventName(_cursor.getString(_cursorIndexOfEventName));
        _item.setEventType(_cursor.getString(_cursorIndexOfEventType));
        _item.setEventLevel(_cursor.getString(_cursorIndexOfEventLevel));
        _item.setProps(_cursor.getString(_cursorIndexOfProps));
        _item.setFlags(_cursor.getInt(_cursorIndexOfFlags));
        _item.setStaticPId(_cursor.getInt(_cursorIndexOfStaticPId));
        _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _item.setCreatedAtUtc(_cursor.getLong(_cursorIndexOfCreatedAtUtc));
        _item.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countUnflagged() {
    // Counts the same rows listUnflagged pages through, giving 0 when the cursor has no row.
    final String _sql = "SELECT COUNT(id) FROM events WHERE flags = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
