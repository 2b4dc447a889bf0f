/*
 * Stores and reads KvEntity rows through Room. The constructor builds three statement adapters
 * that bind entity fields to positional parameters for insert, delete by key and update by key.
 * Each write method wraps its adapter call in a transaction that commits only if the call returns
 * without throwing. The reads, count and findByKey, take a pooled RoomSQLiteQuery, run it through
 * DBUtil.query, and close the cursor and release the query in finally. The upsert methods run the
 * KvDao base-class logic inside one transaction, and the SQL text and column names are produced at
 * runtime by decoder calls.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.codec.decode.Base64DecodeKt;
import com.jra.crypto.NativeStringDecryptor;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KvDao_Impl extends KvDao {
  // Every adapter and method shares this database, and its beginTransaction/endTransaction pair
  // brackets every write.
  private final RoomDatabase __db;

  // Binds six parameters in this order: key, text, intValue, longValue, createdAt, updatedAt. The
  // insert query's placeholders must follow the same order.
  private final EntityInsertionAdapter<KvEntity> __insertionAdapterOfKvEntity;

  // Binds only the key at position 1, so a delete matches rows by key alone.
  private final EntityDeletionOrUpdateAdapter<KvEntity> __deletionAdapterOfKvEntity;

  // Binds the six column values and then the key again at position 7 to select the row to update.
  private final EntityDeletionOrUpdateAdapter<KvEntity> __updateAdapterOfKvEntity;

  public KvDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKvEntity = new EntityInsertionAdapter<KvEntity>(__db) {
      @Override
      public String createQuery() {
        return NativeStringDecryptor.decryptToString(new byte[] {}, 5);
      }

      @Override
      public void bind(SupportSQLiteStatement statement, KvEntity value) {
        // Key and text may be null, and each is bound as SQL NULL instead of as a string.
        if (value.getKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getKey());
        }
        if (value.getText() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getText());
        }
        // The numeric fields are primitives bound with bindLong, and intValue is widened to long.
        statement.bindLong(3, value.getIntValue());
        statement.bindLong(4, value.getLongValue());
        statement.bindLong(5, value.getCreatedAt());
        statement.bindLong(6, value.getUpdatedAt());
      }
    };
    this.__deletionAdapterOfKvEntity = new EntityDeletionOrUpdateAdapter<KvEntity>(__db) {
      @Override
      public String createQuery() {
        return NativeStringDecryptor.decryptToString(new byte[] {}, 210);
      }

      @Override
      public void bind(SupportSQLiteStatement statement, KvEntity value) {
        if (value.getKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getKey());
        }
      }
    };
    this.__updateAdapterOfKvEntity = new EntityDeletionOrUpdateAdapter<KvEntity>(__db) {
      @Override
      public String createQuery() {
        return NativeStringDecryptor.decryptToString(new byte[] {}, 117);
      }

      @Override
      public void bind(SupportSQLiteStatement statement, KvEntity value) {
        if (value.getKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getKey());
        }
        if (value.getText() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getText());
        }
        statement.bindLong(3, value.getIntValue());
        statement.bindLong(4, value.getLongValue());
        statement.bindLong(5, value.getCreatedAt());
        statement.bindLong(6, value.getUpdatedAt());
        // Position 7 repeats the current key, so the row updated is the one whose key equals the
        // entity's key. A null key binds NULL here.
        if (value.getKey() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getKey());
        }
      }
    };
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final KvEntity e) {
    // Checks that the caller is not inside a suspending transaction before opening a blocking one
    // on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfKvEntity.insert(e);
      // This line runs only if the insert did not throw. The finally block then commits, and
      // otherwise it rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final KvEntity e) {
    int result = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted. This is 0 when no row has the entity's key.
      result += __deletionAdapterOfKvEntity.handle(e);
      __db.setTransactionSuccessful();
      return result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAll(final List<KvEntity> list) {
    int result = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates every element in one transaction and sums the rows affected. For example, three
      // entities of which two have existing keys give 2, and an empty list gives 0.
      result += __updateAdapterOfKvEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
      return result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final KvEntity e) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is dropped, so a key with no matching row passes
      // silently.
      __updateAdapterOfKvEntity.handle(e);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int count() {
    Base64DecodeKt.decodeString(new byte[] {}, 79);
    // This query takes no bind arguments, as the 0 passed to acquire shows.
    final String _sql = Base64DecodeKt.decodeString(new byte[] {}, 112);
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Reads the first column of the first row as the count. An empty result yields 0.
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

  @Override
  public void insertAll(final List<KvEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the whole list in one transaction, so a failure on any element rolls back all of
      // them.
      __insertionAdapterOfKvEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public KvEntity findByKey(final String key) {
    Base64DecodeKt.decodeString(new byte[] {}, 122);
    final String _sql = Base64DecodeKt.decodeString(new byte[] {}, 124);
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single argument is bound at index 1, with a null key bound as NULL.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name. getColumnIndexOrThrow throws if the result lacks any
      // of the six columns.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStringDecryptor.decryptToString(new byte[] {}, 57));
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, Base64DecodeKt.decodeString(new byte[] {}, 136));
      final int _cursorIndexOfIntValue = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStringDecryptor.decryptToString(new byte[] {}, 86));
      final int _cursorIndexOfLongValue = CursorUtil.getColumnIndexOrThrow(_cursor, Base64DecodeKt.decodeString(new byte[] {}, 75));
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, Base64DecodeKt.decodeString(new byte[] {}, 43));
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, Base64DecodeKt.decodeString(new byte[] {}, 64));
      final KvEntity _result;
      // Only the first row is mapped into a KvEntity, and a query with no rows returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final int _tmpIntValue;
        _tmpIntValue = _cursor.getInt(_cursorIndexOfIntValue);
        final long _tmpLongValue;
        _tmpLongValue = _cursor.getLong(_cursorIndexOfLongValue);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _result = new KvEntity(_tmpKey,_tmpText,_tmpIntValue,_tmpLongValue,_tmpCreatedAt,_tmpUpdatedAt);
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
  public List<KvEntity> upsertAll(final List<KvEntity> entities) {
    this.__db.beginTransaction();
    try {
      // Runs the base-class upsert for the whole list inside one transaction, so all its reads and
      // writes commit or roll back together.
      List<KvEntity> _result = super.upsertAll(entities);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public KvEntity upsert(final KvEntity entity) {
    this.__db.beginTransaction();
    try {
      // The base-class upsert runs inside this transaction and its result is returned after the
      // commit.
      KvEntity _result = super.upsert(entity);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }
}
