/*
 * Concrete Room database for the key-value store. createOpenHelper wraps a version-2 delegate that
 * creates, drops, validates and opens the schema, then passes the resulting callback to the
 * configured SQLite open-helper factory. Every SQL statement, table name and column name is
 * produced at runtime by decodeString or NativeStringDecryptor. onOpen stores the connection and
 * starts the invalidation tracker. kvDao lazily builds one EntityDao that all callers share.
 */
package com.app.database;

import static app.codec.decode.Base64DecodeKt.decodeString;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.jra.crypto.NativeStringDecryptor;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.storage.KvDao;
import app.data.storage.EntityDao;

public final class KeyValueDatabase_Impl extends KeyValueDatabase {
  /**
   * Cached DAO. It is volatile so that the unlocked read in kvDao sees an instance published
   * inside the synchronized block.
   */
  private volatile KvDao _kvDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 2 must match the @Database version, because Room compares it with the
    // stored version to choose between creating, migrating or destructively recreating the
    // database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These three statements run in order when the database file is first created, and a
        // failure throws and aborts creation.
        _db.execSQL(decodeString(new byte[]{}, 239));
        _db.execSQL(NativeStringDecryptor.decryptToString(new byte[]{}, 14));
        _db.execSQL(decodeString(new byte[]{}, 172));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during a destructive migration, then notifies each registered callback so it can
        // react to the lost data.
        _db.execSQL(NativeStringDecryptor.decryptToString(new byte[]{}, 9));
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first so that later RoomDatabase calls use it. The tracker is
        // then set up on that same connection before any user callback runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before migrating so they do not fire while the schema changes.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of the table built from the entity: six columns. Only the first is the
        // primary key (position 1) and has no default value. Every column except the second is NOT
        // NULL.
        final HashMap<String, TableInfo.Column> _columnsKvEntry = new HashMap<String, TableInfo.Column>(6);
        _columnsKvEntry.put(decodeString(new byte[]{}, 233), new TableInfo.Column(decodeString(new byte[]{}, 43), NativeStringDecryptor.decryptToString(new byte[]{}, 7), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKvEntry.put(decodeString(new byte[]{}, 196), new TableInfo.Column(NativeStringDecryptor.decryptToString(new byte[]{}, 102), NativeStringDecryptor.decryptToString(new byte[]{}, 178), false, 0, NativeStringDecryptor.decryptToString(new byte[]{}, 19), TableInfo.CREATED_FROM_ENTITY));
        _columnsKvEntry.put(NativeStringDecryptor.decryptToString(new byte[]{}, 198), new TableInfo.Column(NativeStringDecryptor.decryptToString(new byte[]{}, 109), NativeStringDecryptor.decryptToString(new byte[]{}, 53), true, 0, NativeStringDecryptor.decryptToString(new byte[]{}, 199), TableInfo.CREATED_FROM_ENTITY));
        _columnsKvEntry.put(NativeStringDecryptor.decryptToString(new byte[]{}, 36), new TableInfo.Column(decodeString(new byte[]{}, 165), NativeStringDecryptor.decryptToString(new byte[]{}, 198), true, 0, NativeStringDecryptor.decryptToString(new byte[]{}, 34), TableInfo.CREATED_FROM_ENTITY));
        _columnsKvEntry.put(NativeStringDecryptor.decryptToString(new byte[]{}, 148), new TableInfo.Column(NativeStringDecryptor.decryptToString(new byte[]{}, 23), decodeString(new byte[]{}, 177), true, 0, decodeString(new byte[]{}, 188), TableInfo.CREATED_FROM_ENTITY));
        _columnsKvEntry.put(decodeString(new byte[]{}, 240), new TableInfo.Column(decodeString(new byte[]{}, 36), NativeStringDecryptor.decryptToString(new byte[]{}, 52), true, 0, NativeStringDecryptor.decryptToString(new byte[]{}, 98), TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the entity declares no foreign keys or indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysKvEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKvEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKvEntry = new TableInfo(decodeString(new byte[]{}, 203), _columnsKvEntry, _foreignKeysKvEntry, _indicesKvEntry);
        // Reads the table's actual shape from the open database. A mismatch returns an invalid
        // result whose message joins the expected and found info, and Room then refuses to open
        // the database.
        final TableInfo _existingKvEntry = TableInfo.read(_db, NativeStringDecryptor.decryptToString(new byte[]{}, 71));
        if (!_infoKvEntry.equals(_existingKvEntry)) {
          return new RoomOpenHelper.ValidationResult(false, NativeStringDecryptor.decryptToString(new byte[]{}, 151) + _infoKvEntry + decodeString(new byte[]{}, 217) + _existingKvEntry);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, decodeString(new byte[]{}, 69), decodeString(new byte[]{}, 97));
    // Passing _openCallback here is what connects the delegate above to the helper's open
    // lifecycle. The name and context come unchanged from Room's configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no shadow tables and no views, so only the one named table is
    // observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, NativeStringDecryptor.decryptToString(new byte[]{}, 178));
  }

  @Override
  public void clearAllTables() {
    // Calls from the main thread are rejected because the following SQL blocks.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a transaction, so it either applies fully or not at all.
      super.beginTransaction();
      _db.execSQL(decodeString(new byte[]{}, 116));
      super.setTransactionSuccessful();
    } catch (Throwable e) {
      // The failure path repeats the same post-transaction steps as the success path below, then
      // rethrows the original error.
      super.endTransaction();
      _db.query(decodeString(new byte[]{}, 152)).close();
      // Guarded so that this statement is issued only when the connection has no transaction still
      // open, for example when the caller had its own transaction around this call.
      if (!_db.inTransaction()) {
        _db.execSQL(decodeString(new byte[]{}, 82));
      }
      throw e;
    }
    super.endTransaction();
    _db.query(decodeString(new byte[]{}, 95)).close();
    if (!_db.inTransaction()) {
      _db.execSQL(decodeString(new byte[]{}, 166));
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // KvDao is registered with an empty list, so it needs no type converters.
    _typeConvertersMap.put(KvDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public KvDao kvDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check inside the lock stops two threads from each building an EntityDao.
    if (_kvDao != null) {
      return _kvDao;
    } else {
      synchronized(this) {
        if(_kvDao == null) {
          _kvDao = new EntityDao(this);
        }
        return _kvDao;
      }
    }
  }
}
