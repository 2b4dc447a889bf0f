/*
 * Implements UserDao over a Room database: the constructor builds one insertion adapter and two
 * update-or-delete adapters, each taking its SQL text from a Base64DecodeKt or
 * NativeStringDecryptor call and mapping entity fields to statement parameters in bind. The two
 * lookups acquire a pooled RoomSQLiteQuery, run it through DBUtil.query, map at most the first row
 * into a UserEntity by column index and return null when no row comes back. The three write
 * methods each wrap one adapter call in its own transaction. All public methods block the calling
 * thread and refuse to run inside a suspending Room transaction.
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

import app.codec.decode.Base64DecodeKt;
import com.jra.crypto.NativeStringDecryptor;

import java.util.Collections;
import java.util.List;

/**
 * UserDao 接口实现类
 * 负责用户数据的增删改查操作
 */
public final class StaticPropRepositoryImpl implements UserDao {
  /**
   * Database that every query and transaction here runs against; it is also passed to each adapter
   * so they compile their statements on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  private final EntityDeletionOrUpdateAdapter<UserSlotRecord> __deletionAdapterOfUserSlotRecord;

  private final EntityDeletionOrUpdateAdapter<CacheEntry> __updateAdapterOfPropsRecord;

  public StaticPropRepositoryImpl(final RoomDatabase __db) {
    this.__db = __db;
    // bind fills six parameters in the order id, initData, systemMessage, expireTime, createdAt,
    // updatedAt, so the statement text must list its placeholders in that same order.
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        return Base64DecodeKt.decodeString(new byte[] {  }, 167);
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final UserEntity entity) {
        statement.bindLong(1, entity.getId());
        // Nullable strings are bound as SQL NULL explicitly, since bindString does not accept a
        // null value.
        if (entity.getInitData() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getInitData());
        }
        if (entity.getSystemMessage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSystemMessage());
        }
        statement.bindLong(4, entity.getExpireTime());
        statement.bindLong(5, entity.getCreatedAt());
        statement.bindLong(6, entity.getUpdatedAt());
      }
    };
    this.__deletionAdapterOfUserSlotRecord = new EntityDeletionOrUpdateAdapter<UserSlotRecord>(__db) {
      @Override
      public String createQuery() {
        return NativeStringDecryptor.decryptToString(new byte[] {  }, 193);
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final UserSlotRecord entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getText() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getText());
        }
        statement.bindLong(3, entity.getTimestamp());
        // The fourth placeholder receives the same id as the first.
        statement.bindLong(4, entity.getId());
      }
    };
    // Same binding layout as the UserSlotRecord adapter, applied to CacheEntry: id, text,
    // timestamp, then id again.
    this.__updateAdapterOfPropsRecord = new EntityDeletionOrUpdateAdapter<CacheEntry>(__db) {
      @Override
      public String createQuery() {
        return NativeStringDecryptor.decryptToString(new byte[] {  }, 91);
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final CacheEntry entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getText() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getText());
        }
        statement.bindLong(3, entity.getTimestamp());
        statement.bindLong(4, entity.getId());
      }
    };
  }

  /**
   * Always returns the shared empty list from Collections.emptyList, which rejects modification.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public UserEntity findLatestActive() {
    final String _sql = Base64DecodeKt.decodeString(new byte[] {  }, 87);
    // Zero bind arguments, so the query takes no parameters; the statement comes from Room's pool
    // and must be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(Base64DecodeKt.decodeString(new byte[] {  }, 103), 0);
    // Fails fast when called from within a suspending Room transaction, because this method
    // blocks.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws IllegalArgumentException if the result lacks the named column, so a
      // schema mismatch surfaces before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStringDecryptor.decryptToString(new byte[] {  }, 58));
      final int _cursorIndexOfInitData = CursorUtil.getColumnIndexOrThrow(_cursor, Base64DecodeKt.decodeString(new byte[] {  }, 158));
      final int _cursorIndexOfSystemMessage = CursorUtil.getColumnIndexOrThrow(_cursor, Base64DecodeKt.decodeString(new byte[] {  }, 28));
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStringDecryptor.decryptToString(new byte[] {  }, 42));
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStringDecryptor.decryptToString(new byte[] {  }, 172));
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStringDecryptor.decryptToString(new byte[] {  }, 117));
      final UserEntity _result;
      // Only the first row is mapped; any further rows are ignored, and an empty result yields
      // null.
      if (_cursor.moveToFirst()) {
        _result = new UserEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpInitData;
        if (_cursor.isNull(_cursorIndexOfInitData)) {
          _tmpInitData = null;
        } else {
          _tmpInitData = _cursor.getString(_cursorIndexOfInitData);
        }
        _result.setInitData(_tmpInitData);
        final String _tmpSystemMessage;
        if (_cursor.isNull(_cursorIndexOfSystemMessage)) {
          _tmpSystemMessage = null;
        } else {
          _tmpSystemMessage = _cursor.getString(_cursorIndexOfSystemMessage);
        }
        _result.setSystemMessage(_tmpSystemMessage);
        _result.setExpireTime(_cursor.getLong(_cursorIndexOfExpireTime));
        _result.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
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
  public UserEntity findById(final int id) {
    final String _sql = NativeStringDecryptor.decryptToString(new byte[] {  }, 40);
    // One bind argument; id fills parameter 1, the only placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(NativeStringDecryptor.decryptToString(new byte[] {  }, 151), 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, Base64DecodeKt.decodeString(new byte[] {  }, 135));
      final int _cursorIndexOfInitData = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStringDecryptor.decryptToString(new byte[] {  }, 195));
      final int _cursorIndexOfSystemMessage = CursorUtil.getColumnIndexOrThrow(_cursor, Base64DecodeKt.decodeString(new byte[] {  }, 142));
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStringDecryptor.decryptToString(new byte[] {  }, 51));
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, NativeStringDecryptor.decryptToString(new byte[] {  }, 134));
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, Base64DecodeKt.decodeString(new byte[] {  }, 14));
      final UserEntity _result;
      // Same mapping as findLatestActive; returns null when no row matches id.
      if (_cursor.moveToFirst()) {
        _result = new UserEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpInitData;
        if (_cursor.isNull(_cursorIndexOfInitData)) {
          _tmpInitData = null;
        } else {
          _tmpInitData = _cursor.getString(_cursorIndexOfInitData);
        }
        _result.setInitData(_tmpInitData);
        final String _tmpSystemMessage;
        if (_cursor.isNull(_cursorIndexOfSystemMessage)) {
          _tmpSystemMessage = null;
        } else {
          _tmpSystemMessage = _cursor.getString(_cursorIndexOfSystemMessage);
        }
        _result.setSystemMessage(_tmpSystemMessage);
        _result.setExpireTime(_cursor.getLong(_cursorIndexOfExpireTime));
        _result.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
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
  public void updateUser(final UserSlotRecord table) {
    __db.assertNotSuspendingTransaction();
    // The adapter call runs in its own transaction: setTransactionSuccessful marks it for commit,
    // and if handle throws, endTransaction rolls it back.
    __db.beginTransaction();
    try {
      // handle binds the record through the adapter's bind and executes its statement once.
      __deletionAdapterOfUserSlotRecord.handle(table);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUser(final UserEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert binds entity through the bind method above and executes the statement; a failure
      // skips setTransactionSuccessful, so nothing is committed.
      __insertionAdapterOfUserEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUserRecord(final CacheEntry table) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as updateUser, using the CacheEntry adapter.
      __updateAdapterOfPropsRecord.handle(table);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
