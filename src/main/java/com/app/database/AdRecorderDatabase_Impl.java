/*
 * Backs AdRecorderDatabase with one table, adRecord, holding only an autoincrement id, at schema
 * version 1. The open helper creates that table in a new file, checks its shape after creation or
 * migration, and starts invalidation tracking when the file opens; the DAO is built on first
 * request and then shared.
 */
package com.app.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.service.ads.entity.AdRecordDao;
import app.service.ads.entity.AdRecordDao_Impl;

// Hand-written in the form Room 2.3 generates (the build runs no Room processor), from the annotations on
// app.service.ads.entity.AdRecord; the identity hash is the MD5 of the create statement below.
public final class AdRecorderDatabase_Impl extends AdRecorderDatabase {
  /**
   * Passed as both the identity and the legacy hash; Room writes it into a new file and refuses to
   * open a file whose stored hash matches neither.
   */
  private static final String IDENTITY_HASH = "637babef40c45c86e9344067658fdda1";

  /**
   * Volatile, so a DAO set inside the lock is seen by later reads that skip the lock.
   */
  private volatile AdRecordDao _adRecordDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version that the helper compares with the file's stored version to choose
    // between creating, migrating and plain opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `adRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `adRecord`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is kept for the base class, and change tracking is set up on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected table is one column, id, INTEGER, not null, primary-key position 1, no
        // default, with no foreign keys or indices. A file whose adRecord differs gets an invalid
        // result that carries both shapes, and Room then throws with that text.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(1);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("adRecord", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, "adRecord");
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "adRecord(app.service.ads.entity.AdRecord).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Change notifications cover adRecord only; the empty maps mean no FTS shadow tables and no
    // views.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<>(0), "adRecord");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread; the delete runs in a transaction that is ended in finally, so a
    // failed delete is rolled back.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `adRecord`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AdRecordDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public AdRecordDao adRecorderDao() {
    if (_adRecordDao != null) {
      return _adRecordDao;
    } else {
      synchronized(this) {
        if(_adRecordDao == null) {
          _adRecordDao = new AdRecordDao_Impl(this);
        }
        return _adRecordDao;
      }
    }
  }
}
