/*
 * Implements AppDatabase2 over three tables: adpre, common_pre and common_eprop. createOpenHelper
 * wraps a version-3 delegate that creates, drops, validates and opens the schema and passes each
 * lifecycle step on to the builder's callbacks. The invalidation tracker watches the same three
 * tables, clearAllTables empties them and compacts the file, and the two DAO getters each build
 * their implementation once, under a lock they share.
 */
package com.app.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ad.cache.db.AdEventDao;
import app.ad.cache.db.CacheDao;
import app.ad.cache.db.CacheDao_Impl;
import app.ad.cache.db.ItemDaoImpl;

// Hand-written in the form Room 2.3 generates (the build runs no Room processor). Table, column and index names
// are those of the entity annotations (AdPreRecord, CommonPreRecord, CommonPropRecord); index names follow Room's
// index_<table>_<columns> rule; the identity hash is the MD5 of the create statements below.
public final class AppDatabase2_Impl extends AppDatabase2 {
  /**
   * Passed as both the identity and the legacy hash; Room writes it into a new file and fails to
   * open a file whose stored hash matches neither.
   */
  private static final String IDENTITY_HASH = "2acc9fab819a394a9d22f227e1e9abf0";

  /**
   * Volatile fields let the DAO getters return an already built DAO without taking the lock.
   */
  private volatile CacheDao _cacheDao;

  private volatile AdEventDao _adEventDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 3, the same number that AppDatabase2's annotation declares; the helper compares it
    // with the file's stored version to create, migrate or just open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // created_at is the only column with a default, so an insert that omits it stores 0; every
        // other column except the autoincrement id is NOT NULL with no default and has to be
        // given.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `adpre` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_at` INTEGER NOT NULL DEFAULT 0, `ecpm` INTEGER NOT NULL, `ev_name` TEXT NOT NULL, `adt` TEXT NOT NULL, `adt_raw` TEXT NOT NULL, `space_id` TEXT NOT NULL, `aid` TEXT NOT NULL)");
        // Composite index in the order created_at, ecpm, adt, space_id; SQLite can use it when a
        // query constrains a leading part of that list, such as created_at alone or created_at
        // with ecpm, but not for ecpm alone.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_adpre_created_at_ecpm_adt_space_id` ON `adpre` (`created_at`, `ecpm`, `adt`, `space_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `common_pre` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_at` INTEGER NOT NULL DEFAULT 0, `ev_name` TEXT NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_common_pre_created_at_ev_name` ON `common_pre` (`created_at`, `ev_name`)");
        // common_eprop has no default and no created_at column; its only index covers eid then
        // name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `common_eprop` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `v2` INTEGER NOT NULL, `eid` INTEGER NOT NULL, `name` TEXT NOT NULL, `v1` TEXT NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_common_eprop_eid_name` ON `common_eprop` (`eid`, `name`)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called when Room migrates destructively: the three tables are dropped, each registered
        // callback gets onDestructiveMigration, and createAllTables then rebuilds them empty.
        _db.execSQL("DROP TABLE IF EXISTS `adpre`");
        _db.execSQL("DROP TABLE IF EXISTS `common_pre`");
        _db.execSQL("DROP TABLE IF EXISTS `common_eprop`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a newly created file; mCallbacks is null when the builder
        // registered none.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is kept for the base class and invalidation tracking is set up on it
        // before any callback's onOpen runs.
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
        // Any FTS content sync triggers are dropped before migrations; onPostMigrate restores
        // nothing, and this schema lists no FTS shadow tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives name, affinity, not null, primary-key position, default and source: id
        // is key position 1, the rest 0, and created_at carries "0" to match its DEFAULT 0.
        final HashMap<String, TableInfo.Column> _columnsAdpre = new HashMap<String, TableInfo.Column>(8);
        _columnsAdpre.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdpre.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsAdpre.put("ecpm", new TableInfo.Column("ecpm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdpre.put("ev_name", new TableInfo.Column("ev_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdpre.put("adt", new TableInfo.Column("adt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdpre.put("adt_raw", new TableInfo.Column("adt_raw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdpre.put("space_id", new TableInfo.Column("space_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdpre.put("aid", new TableInfo.Column("aid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdpre = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdpre = new HashSet<TableInfo.Index>(1);
        _indicesAdpre.add(new TableInfo.Index("index_adpre_created_at_ecpm_adt_space_id", false, Arrays.asList("created_at", "ecpm", "adt", "space_id")));
        final TableInfo _infoAdpre = new TableInfo("adpre", _columnsAdpre, _foreignKeysAdpre, _indicesAdpre);
        // The table as it stands in the file; any difference in columns, keys or the index fails
        // validation, and Room then throws with the expected and found shapes in its message.
        final TableInfo _existingAdpre = TableInfo.read(_db, "adpre");
        if (!_infoAdpre.equals(_existingAdpre)) {
          return new RoomOpenHelper.ValidationResult(false, "adpre(app.ad.cache.db.AdPreRecord).\n"
                  + " Expected:\n" + _infoAdpre + "\n"
                  + " Found:\n" + _existingAdpre);
        }
        // Tables are checked in turn, so the first mismatch returns at once and the later tables
        // go unchecked.
        final HashMap<String, TableInfo.Column> _columnsCommonPre = new HashMap<String, TableInfo.Column>(3);
        _columnsCommonPre.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonPre.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonPre.put("ev_name", new TableInfo.Column("ev_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommonPre = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommonPre = new HashSet<TableInfo.Index>(1);
        _indicesCommonPre.add(new TableInfo.Index("index_common_pre_created_at_ev_name", false, Arrays.asList("created_at", "ev_name")));
        final TableInfo _infoCommonPre = new TableInfo("common_pre", _columnsCommonPre, _foreignKeysCommonPre, _indicesCommonPre);
        final TableInfo _existingCommonPre = TableInfo.read(_db, "common_pre");
        if (!_infoCommonPre.equals(_existingCommonPre)) {
          return new RoomOpenHelper.ValidationResult(false, "common_pre(app.ad.cache.db.CommonPreRecord).\n"
                  + " Expected:\n" + _infoCommonPre + "\n"
                  + " Found:\n" + _existingCommonPre);
        }
        // common_eprop's six Column entries list no default because its create statement gives
        // none.
        final HashMap<String, TableInfo.Column> _columnsCommonEprop = new HashMap<String, TableInfo.Column>(6);
        _columnsCommonEprop.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonEprop.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonEprop.put("v2", new TableInfo.Column("v2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonEprop.put("eid", new TableInfo.Column("eid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonEprop.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommonEprop.put("v1", new TableInfo.Column("v1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommonEprop = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommonEprop = new HashSet<TableInfo.Index>(1);
        _indicesCommonEprop.add(new TableInfo.Index("index_common_eprop_eid_name", false, Arrays.asList("eid", "name")));
        final TableInfo _infoCommonEprop = new TableInfo("common_eprop", _columnsCommonEprop, _foreignKeysCommonEprop, _indicesCommonEprop);
        final TableInfo _existingCommonEprop = TableInfo.read(_db, "common_eprop");
        if (!_infoCommonEprop.equals(_existingCommonEprop)) {
          return new RoomOpenHelper.ValidationResult(false, "common_eprop(app.ad.cache.db.CommonPropRecord).\n"
                  + " Expected:\n" + _infoCommonEprop + "\n"
                  + " Found:\n" + _existingCommonEprop);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The configured factory builds the SQLite helper for the configured file name with the
    // RoomOpenHelper as its callback, so create, upgrade and open all pass through the delegate
    // above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers can be told about changes to these three tables; the empty maps mean no FTS shadow
    // tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "adpre", "common_pre", "common_eprop");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread. The three deletes share one transaction, so either all three
    // tables are emptied or, on failure, none is.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `adpre`");
      _db.execSQL("DELETE FROM `common_pre`");
      _db.execSQL("DELETE FROM `common_eprop`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Whatever the outcome, a FULL checkpoint moves the write-ahead log into the main file, and
      // VACUUM then rebuilds the file to release freed pages; it is skipped while a caller's outer
      // transaction is still open, since SQLite does not allow VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO is mapped to the converter classes its implementation needs, and Room checks these
    // against the converters given to the builder.
    _typeConvertersMap.put(CacheDao.class, CacheDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AdEventDao.class, ItemDaoImpl.emptyClassList());
    return _typeConvertersMap;
  }

  @Override
  public CacheDao commonDao() {
    // Double-checked creation: the first caller builds a CacheDao_Impl inside the lock, and a
    // thread that waited on the lock finds it set and returns the same one.
    if (_cacheDao != null) {
      return _cacheDao;
    } else {
      synchronized(this) {
        if(_cacheDao == null) {
          _cacheDao = new CacheDao_Impl(this);
        }
        return _cacheDao;
      }
    }
  }

  @Override
  public AdEventDao adDao() {
    // Same pattern for adDao, which yields an ItemDaoImpl; both getters lock on the database
    // itself, so building one DAO briefly blocks the other getter's first call.
    if (_adEventDao != null) {
      return _adEventDao;
    } else {
      synchronized(this) {
        if(_adEventDao == null) {
          _adEventDao = new ItemDaoImpl(this);
        }
        return _adEventDao;
      }
    }
  }
}
