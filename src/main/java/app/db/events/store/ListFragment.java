/*
 * Stores and reads one property record type and updates two page record types through Room. The
 * constructor builds four statement adapters that bind entity fields to numbered SQL placeholders,
 * and each write method runs one adapter inside its own transaction. All SQL text and column names
 * come at runtime from decryptToString or decodeString calls rather than from literals, so the
 * placeholder order each bind method uses must match the statements those calls return.
 * findFirstProp maps the first result row to an object, countProps reads one integer, and both
 * close their cursor and release their pooled query before returning.
 */
package app.db.events.store;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jra.crypto.NativeStringDecryptor;
import app.codec.decode.Base64DecodeKt;

import java.util.Collections;
import java.util.List;

public final class ListFragment implements StaticPropDao {
  /**
   * Shared by every adapter, query and transaction in this class; the adapters are bound to this
   * same database when they are constructed.
   */
  private final RoomDatabase database;

  /**
   * Used only by insertProp; its statement receives twelve parameters.
   */
  private final EntityInsertionAdapter<StaticProps> insertAdapter;

  /**
   * Used only by updateEntity; its statement receives thirteen parameters, the twelve column
   * values plus the key again.
   */
  private final EntityDeletionOrUpdateAdapter<StaticProps> updateAdapter;

  /**
   * Used only by updateRecord, whatever its name suggests; its bind fills eleven parameters from a
   * PageRecord.
   */
  private final EntityDeletionOrUpdateAdapter<PageRecord> deleteRecordAdapter;

  /**
   * Used only by updatePatch; its bind fills four parameters from a PageSummary.
   */
  private final EntityDeletionOrUpdateAdapter<PageSummary> deleteSummaryAdapter;

  /**
   * Only builds the adapters, so no SQL runs here; Room calls each adapter's createQuery when that
   * adapter first needs a compiled statement.
   */
  public ListFragment(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<StaticProps>(database) {
      @Override
      public String createQuery() {
        // The statement text must hold twelve placeholders in the order bind fills them below,
        // since SQLite parameter indexes are matched by position, starting at 1.
        final String _sql = NativeStringDecryptor.decryptToString(new byte[]{}, 237);
        return _sql;
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final StaticProps entity) {
        // bindString does not take null, so each nullable string field below is checked first and
        // stored as SQL NULL when absent.
        statement.bindLong(1, entity.getPropsId());
        if (entity.getInstallId() == null) {
          statement.bindNull(2);
        }
        else {
          statement.bindString(2, entity.getInstallId());
        }
        if (entity.getAttrId() == null) {
          statement.bindNull(3);
        }
        else {
          statement.bindString(3, entity.getAttrId());
        }
        if (entity.getOaid() == null) {
          statement.bindNull(4);
        }
        else {
          statement.bindString(4, entity.getOaid());
        }
        if (entity.getGaid() == null) {
          statement.bindNull(5);
        }
        else {
          statement.bindString(5, entity.getGaid());
        }
        if (entity.getIp() == null) {
          statement.bindNull(6);
        }
        else {
          statement.bindString(6, entity.getIp());
        }
        if (entity.getIpCountry() == null) {
          statement.bindNull(7);
        }
        else {
          statement.bindString(7, entity.getIpCountry());
        }
        if (entity.getIpRegion() == null) {
          statement.bindNull(8);
        }
        else {
          statement.bindString(8, entity.getIpRegion());
        }
        if (entity.getIpCity() == null) {
          statement.bindNull(9);
        }
        else {
          statement.bindString(9, entity.getIpCity());
        }
        if (entity.getProps() == null) {
          statement.bindNull(10);
        }
        else {
          statement.bindString(10, entity.getProps());
        }
        // The timestamps are bound directly with bindLong and have no null branch, unlike the
        // string fields.
        statement.bindLong(11, entity.getCreatedAt());
        statement.bindLong(12, entity.getUpdatedAt());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<StaticProps>(database) {
      @Override
      public String createQuery() {
        // Text for the statement run by updateEntity; it must expect thirteen placeholders.
        final String _sql = NativeStringDecryptor.decryptToString(new byte[]{}, 142);
        return _sql;
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final StaticProps entity) {
        // Same binding order as the insert adapter for parameters 1 to 12, so the two statements
        // must list the columns in the same order.
        statement.bindLong(1, entity.getPropsId());
        if (entity.getInstallId() == null) {
          statement.bindNull(2);
        }
        else {
          statement.bindString(2, entity.getInstallId());
        }
        if (entity.getAttrId() == null) {
          statement.bindNull(3);
        }
        else {
          statement.bindString(3, entity.getAttrId());
        }
        if (entity.getOaid() == null) {
          statement.bindNull(4);
        }
        else {
          statement.bindString(4, entity.getOaid());
        }
        if (entity.getGaid() == null) {
          statement.bindNull(5);
        }
        else {
          statement.bindString(5, entity.getGaid());
        }
        if (entity.getIp() == null) {
          statement.bindNull(6);
        }
        else {
          statement.bindString(6, entity.getIp());
        }
        if (entity.getIpCountry() == null) {
          statement.bindNull(7);
        }
        else {
          statement.bindString(7, entity.getIpCountry());
        }
        if (entity.getIpRegion() == null) {
          statement.bindNull(8);
        }
        else {
          statement.bindString(8, entity.getIpRegion());
        }
        if (entity.getIpCity() == null) {
          statement.bindNull(9);
        }
        else {
          statement.bindString(9, entity.getIpCity());
        }
        if (entity.getProps() == null) {
          statement.bindNull(10);
        }
        else {
          statement.bindString(10, entity.getProps());
        }
        statement.bindLong(11, entity.getCreatedAt());
        statement.bindLong(12, entity.getUpdatedAt());
        // propsId goes in twice, first as a column value and again as the last parameter, so the
        // statement text must use it in both places.
        statement.bindLong(13, entity.getPropsId());
      }
    };
    this.deleteRecordAdapter = new EntityDeletionOrUpdateAdapter<PageRecord>(database) {
      @Override
      public String createQuery() {
        // Produced with decodeString rather than decryptToString; the statement must take eleven
        // placeholders.
        final String _sql = Base64DecodeKt.decodeString(new byte[]{}, 167);
        return _sql;
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PageRecord entity) {
        // id is bound first and again as parameter 11 at the end, the same pattern the props
        // update adapter uses with propsId.
        statement.bindLong(1, entity.getId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        }
        else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(3);
        }
        else {
          statement.bindString(3, entity.getUrl());
        }
        if (entity.getSlug() == null) {
          statement.bindNull(4);
        }
        else {
          statement.bindString(4, entity.getSlug());
        }
        if (entity.getBody() == null) {
          statement.bindNull(5);
        }
        else {
          statement.bindString(5, entity.getBody());
        }
        if (entity.getSummary() == null) {
          statement.bindNull(6);
        }
        else {
          statement.bindString(6, entity.getSummary());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(7);
        }
        else {
          statement.bindString(7, entity.getAuthor());
        }
        if (entity.getTags() == null) {
          statement.bindNull(8);
        }
        else {
          statement.bindString(8, entity.getTags());
        }
        if (entity.getCategory() == null) {
          statement.bindNull(9);
        }
        else {
          statement.bindString(9, entity.getCategory());
        }
        // version is bound as a long with no null branch; parameters 2 to 9 are the nullable
        // strings above.
        statement.bindLong(10, entity.getVersion());
        statement.bindLong(11, entity.getId());
      }
    };
    this.deleteSummaryAdapter = new EntityDeletionOrUpdateAdapter<PageSummary>(database) {
      @Override
      public String createQuery() {
        // The statement must take four placeholders, matching the bind below.
        final String _sql = Base64DecodeKt.decodeString(new byte[]{}, 238);
        return _sql;
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PageSummary entity) {
        // pageId fills both the first and the last of the four parameters, with summary and
        // revision between them.
        statement.bindLong(1, entity.getPageId());
        if (entity.getSummary() == null) {
          statement.bindNull(2);
        }
        else {
          statement.bindString(2, entity.getSummary());
        }
        statement.bindLong(3, entity.getRevision());
        statement.bindLong(4, entity.getPageId());
      }
    };
  }

  /**
   * Returns an empty immutable list on every call.
   */
  public static List<Class<?>> getTableClasses() {
    return Collections.emptyList();
  }

  @Override
  public StaticProps findFirstProp() {
    final String _sql = NativeStringDecryptor.decryptToString(new byte[]{}, 129);
    // The query takes zero bind arguments. acquire hands out a pooled object, which is why the
    // finally block must release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(Base64DecodeKt.decodeString(new byte[]{}, 196), 0);
    // Throws when the calling thread holds a suspending Room transaction, where a blocking query
    // like this one could deadlock.
    database.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and the null means no cancellation
    // signal, so the cursor stays live until closed below.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Each column index is looked up once by name. getColumnIndexOrThrow throws
      // IllegalArgumentException when the result lacks that column, so a mismatched query fails
      // here before any row is read.
      final int _cursorIndexOfPropsId = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStringDecryptor.decryptToString(new byte[]{}, 208));
      final int _cursorIndexOfInstallId = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStringDecryptor.decryptToString(new byte[]{}, 197));
      final int _cursorIndexOfAttrId = CursorUtil.getColumnIndexOrThrow(_cursor, Base64DecodeKt.decodeString(new byte[]{}, 1));
      final int _cursorIndexOfOaid = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStringDecryptor.decryptToString(new byte[]{}, 132));
      final int _cursorIndexOfGaid = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStringDecryptor.decryptToString(new byte[]{}, 91));
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStringDecryptor.decryptToString(new byte[]{}, 206));
      final int _cursorIndexOfIpCountry = CursorUtil.getColumnIndexOrThrow(_cursor, Base64DecodeKt.decodeString(new byte[]{}, 103));
      final int _cursorIndexOfIpRegion = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStringDecryptor.decryptToString(new byte[]{}, 214));
      final int _cursorIndexOfIpCity = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStringDecryptor.decryptToString(new byte[]{}, 51));
      final int _cursorIndexOfProps = CursorUtil.getColumnIndexOrThrow(_cursor, Base64DecodeKt.decodeString(new byte[]{}, 70));
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStringDecryptor.decryptToString(new byte[]{}, 112));
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, Base64DecodeKt.decodeString(new byte[]{}, 40));
      final StaticProps _result;
      // Only the first row is mapped, so any further rows are ignored. An empty result gives null,
      // and callers must handle that.
      if (_cursor.moveToFirst()) {
        _result = new StaticProps();
        // propsId is read with getInt although it was bound with bindLong in both write adapters.
        _result.setPropsId(_cursor.getInt(_cursorIndexOfPropsId));
        final String _tmpInstallId;
        // Checking isNull first keeps a SQL NULL as a Java null, and the same check repeats for
        // every string column.
        if (_cursor.isNull(_cursorIndexOfInstallId)) {
          _tmpInstallId = null;
        }
        else {
          _tmpInstallId = _cursor.getString(_cursorIndexOfInstallId);
        }
        _result.setInstallId(_tmpInstallId);
        final String _tmpAttrId;
        if (_cursor.isNull(_cursorIndexOfAttrId)) {
          _tmpAttrId = null;
        }
        else {
          _tmpAttrId = _cursor.getString(_cursorIndexOfAttrId);
        }
        _result.setAttrId(_tmpAttrId);
        final String _tmpOaid;
        if (_cursor.isNull(_cursorIndexOfOaid)) {
          _tmpOaid = null;
        }
        else {
          _tmpOaid = _cursor.getString(_cursorIndexOfOaid);
        }
        _result.setOaid(_tmpOaid);
        final String _tmpGaid;
        if (_cursor.isNull(_cursorIndexOfGaid)) {
          _tmpGaid = null;
        }
        else {
          _tmpGaid = _cursor.getString(_cursorIndexOfGaid);
        }
        _result.setGaid(_tmpGaid);
        final String _tmpIp;
        if (_cursor.isNull(_cursorIndexOfIp)) {
          _tmpIp = null;
        }
        else {
          _tmpIp = _cursor.getString(_cursorIndexOfIp);
        }
        _result.setIp(_tmpIp);
        final String _tmpIpCountry;
        if (_cursor.isNull(_cursorIndexOfIpCountry)) {
          _tmpIpCountry = null;
        }
        else {
          _tmpIpCountry = _cursor.getString(_cursorIndexOfIpCountry);
        }
        _result.setIpCountry(_tmpIpCountry);
        final String _tmpIpRegion;
        if (_cursor.isNull(_cursorIndexOfIpRegion)) {
          _tmpIpRegion = null;
        }
        else {
          _tmpIpRegion = _cursor.getString(_cursorIndexOfIpRegion);
        }
        _result.setIpRegion(_tmpIpRegion);
        final String _tmpIpCity;
        if (_cursor.isNull(_cursorIndexOfIpCity)) {
          _tmpIpCity = null;
        }
        else {
          _tmpIpCity = _cursor.getString(_cursorIndexOfIpCity);
        }
        _result.setIpCity(_tmpIpCity);
        final String _tmpProps;
        if (_cursor.isNull(_cursorIndexOfProps)) {
          _tmpProps = null;
        }
        else {
          _tmpProps = _cursor.getString(_cursorIndexOfProps);
        }
        _result.setProps(_tmpProps);
        // The timestamps are read with getLong and have no null check, mirroring how they are
        // bound.
        _result.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
      }
      else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both return and exception. After release the query object is back in Room's pool
      // and must not be touched.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateRecord(final PageRecord pageRecord) {
    // Same guard as in findFirstProp. The begin, success and end pattern below commits only when
    // handle returns; if it throws, setTransactionSuccessful is skipped and endTransaction rolls
    // back.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle returns the affected row count, which is discarded here, so a record that matches
      // no row passes silently.
      deleteRecordAdapter.handle(pageRecord);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updatePatch(final PageSummary pageSummary) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // As in updateRecord, a summary that affects no row is not reported.
      deleteSummaryAdapter.handle(pageSummary);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateEntity(final StaticProps staticProps) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // A zero row count from handle is discarded too, so updating a props record with an unknown
      // propsId raises no error.
      updateAdapter.handle(staticProps);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int countProps() {
    // decoded value is not used
    Base64DecodeKt.decodeString(new byte[]{}, 197);
    // The value read below is the first column of this statement's first row.
    final String _sql = NativeStringDecryptor.decryptToString(new byte[]{}, 215);
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // For example, a result row whose first column holds 5 returns 5. A result with no rows
        // takes the else branch and returns 0.
        _result = _cursor.getInt(0);
      }
      else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertProp(final StaticProps staticProps) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The statement text decides what happens on a key conflict. An exception here skips
      // setTransactionSuccessful, so the insert is rolled back.
      insertAdapter.insert(staticProps);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
