/*
 * Implements CacheDao on Room for two tables: events in common_pre, and their properties in
 * common_eprop, which point back to an event through eid. Two insertion adapters write the rows,
 * each insert inside its own transaction. insertEventWithPropertiesTx runs the interface's default
 * method inside one outer transaction. The count, sum and id lookups build pooled RoomSQLiteQuery
 * statements and read them through queryFirstLong, which gives 0 when there is no row. The
 * raw-query methods run the caller's query as given.
 */
package app.ad.cache.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

// Hand-written in the form Room 2.3 generates for CacheDao (the build runs no Room processor). The insert
// statements take the table and column names from the entity annotations; the queries are CacheDao's own
// @Query texts with their :names as ? in order of appearance.
@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheDao_Impl implements CacheDao {
  // The database every statement and transaction here runs against.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CommonPreRecord> __insertionAdapterOfCommonPreRecord;

  private final EntityInsertionAdapter<CommonPropRecord> __insertionAdapterOfCommonPropRecord;

  public CacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCommonPreRecord = new EntityInsertionAdapter<CommonPreRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next row id. A nonzero id
        // is inserted as given, and OR ABORT makes a duplicate id fail the insert.
        return "INSERT OR ABORT INTO `common_pre` (`id`,`created_at`,`ev_name`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonPreRecord value) {
        // Bind positions follow the column list: id, created_at, ev_name.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCreatedAt());
        stmt.bindString(3, value.getEvName());
      }
    };
    this.__insertionAdapterOfCommonPropRecord = new EntityInsertionAdapter<CommonPropRecord>(__db) {
      @Override
      public String createQuery() {
        // Same id rule as common_pre: 0 lets SQLite assign the id.
        return "INSERT OR ABORT INTO `common_eprop` (`id`,`type`,`v2`,`eid`,`name`,`v1`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonPropRecord value) {
        // Positions follow the column list: id, type, v2, eid, name, v1.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        stmt.bindLong(3, value.getV2());
        stmt.bindLong(4, value.getEid());
        stmt.bindString(5, value.getName());
        stmt.bindString(6, value.getV1());
      }
    };
  }

  // The entities need no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insertEvent(final CommonPreRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite stored, which is the assigned one when the record's id was 0.
      long _result = __insertionAdapterOfCommonPreRecord.insertAndReturnId(record);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ending the transaction without setTransactionSuccessful rolls it back, so an exception
      // before commit undoes the insert.
      __db.endTransaction();
    }
  }

  @Override
  public void insertProperties(final List<CommonPropRecord> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction: if any row fails, the rows before it are rolled
      // back too.
      __insertionAdapterOfCommonPropRecord.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertEventWithPropertiesTx(final CommonPreRecord eventRecord,
      final List<CommonPropRecord> propertyRecords) {
    __db.beginTransaction();
    try {
      // Whatever the default method writes joins this outer transaction, so its inserts commit or
      // roll back together.
      CacheDao.super.insertEventWithPropertiesTx(eventRecord, propertyRecords);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countEventsUpTo(final long endTs, final String ev) {
    // The upper bound is inclusive here, while the join queries below use a strict created_at <
    // endTs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM common_pre WHERE created_at <= ? AND ev_name = ?", 2);
    _statement.bindLong(1, endTs);
    bindText(_statement, 2, ev);
    return (int) queryFirstLong(_statement);
  }

  @Override
  public int countEventsInRange(final long beginTs, final long endTs, final String ev) {
    // BETWEEN includes both ends: with 100 and 200, rows at exactly 100 and at 200 both count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM common_pre WHERE created_at BETWEEN ? AND ? AND ev_name = ?", 3);
    _statement.bindLong(1, beginTs);
    _statement.bindLong(2, endTs);
    bindText(_statement, 3, ev);
    return (int) queryFirstLong(_statement);
  }

  @Override
  public int countAllInRange(final long beginTs, final long endTs) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM common_pre WHERE created_at BETWEEN ? AND ?", 2);
    _statement.bindLong(1, beginTs);
    _statement.bindLong(2, endTs);
    return (int) queryFirstLong(_statement);
  }

  @Override
  public int countQualifiedEvents(final long endTs, final String ev, final String propKey, final long threshold) {
    // COUNT(e.id) counts joined rows, so one event with two matching properties named propKey
    // counts twice.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(e.id) FROM common_pre e "
        + "INNER JOIN common_eprop p ON p.eid = e.id "
        + "WHERE e.created_at < ? AND e.ev_name = ? AND p.name = ? AND p.v2 >= ?", 4);
    _statement.bindLong(1, endTs);
    bindText(_statement, 2, ev);
    bindText(_statement, 3, propKey);
    _statement.bindLong(4, threshold);
    return (int) queryFirstLong(_statement);
  }

  @Override
  public long sumPropertyValues(final long endTs, final String ev, final String propKey) {
    // The sum runs over the v2 of every matching property row across all events before endTs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(p.v2) FROM common_pre e "
        + "INNER JOIN common_eprop p ON p.eid = e.id "
        + "WHERE e.created_at < ? AND e.ev_name = ? AND p.name = ?", 3);
    _statement.bindLong(1, endTs);
    bindText(_statement, 2, ev);
    bindText(_statement, 3, propKey);
    return queryFirstLong(_statement);
  }

  @Override
  public long rawQueryLong(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Reads only the first column of the first row; 0 when the query returns no row.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Cursor rawQueryCursor(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The cursor is returned open, so the caller must close it.
    return DBUtil.query(__db, query, false, null);
  }

  @Override
  public long findFirstIdInRange(final long beginTs, final long endTs) {
    // The earliest id in the inclusive time range, or 0 when the range holds no row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM common_pre WHERE created_at BETWEEN ? AND ? ORDER BY id ASC LIMIT 1", 2);
    _statement.bindLong(1, beginTs);
    _statement.bindLong(2, endTs);
    return queryFirstLong(_statement);
  }

  @Override
  public long findFirstEventId(final long beginTs, final long endTs, final String ev) {
    // Same as findFirstIdInRange, restricted to one event name.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM common_pre WHERE created_at BETWEEN ? AND ? AND ev_name = ? ORDER BY id ASC LIMIT 1", 3);
    _statement.bindLong(1, beginTs);
    _statement.bindLong(2, endTs);
    bindText(_statement, 3, ev);
    return queryFirstLong(_statement);
  }

  private static void bindText(final RoomSQLiteQuery statement, final int index, final String value) {
    // A null name binds SQL NULL, and "= NULL" matches no row, so the counts come out 0.
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  // First column of the first row as a long, 0 when there is no row; releases the statement.
  private long queryFirstLong(final RoomSQLiteQuery statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the statement to Room's pool; this runs only after the cursor has been read and
      // closed.
      statement.release();
    }
  }
}
