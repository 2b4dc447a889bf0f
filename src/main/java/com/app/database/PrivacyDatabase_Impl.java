/*
 * Sets up a Room database with two tables, tb_photo and tb_video, which share path, name, size and
 * time columns, with tb_video adding duration. createOpenHelper builds a schema-version-1 delegate
 * whose create, drop, validate and delete steps handle both tables in the same order, and the
 * helper it returns backs every query of the base class. createInvalidationTracker watches both
 * tables, and photoDao and videoDao each lazily create one DAO sharing this database. A column
 * change has to be made alike in the create statement, the expected-column map and the identity
 * hash.
 */
package com.app.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.cache.dao.PhotoDao;
import app.cache.dao.PhotoDaoImpl;
import app.cache.dao.VideoDao;
import app.cache.dao.VideoDaoImpl;

// Hand-written in the form Room 2.3 generates (the build runs no Room processor). Table and column names are
// those of the annotations on app.cache.entity.Photo and Video (Kotlin non-null fields, so every column is
// NOT NULL; id is the autoGenerate key); the identity hash is the MD5 of the create statements below.
public final class PrivacyDatabase_Impl extends PrivacyDatabase {
  /**
   * Given to RoomOpenHelper as both identity and legacy hash; it is stored in a new file and
   * checked against on every later open, so it has to change whenever a create statement does.
   */
  private static final String IDENTITY_HASH = "cfc704afa4762a9759169be907e78361";

  /**
   * Volatile for the lock-free first read in photoDao.
   */
  private volatile PhotoDao _photoDao;

  /**
   * Volatile for the lock-free first read in videoDao.
   */
  private volatile VideoDao _videoDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1; an existing file at another version has to pass through the configuration's
    // migrations, or be dropped and recreated where destructive migration is allowed, before
    // validation runs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT makes SQLite hand out ids that keep rising and are not reused even after
        // the highest row is deleted, with the counter kept in sqlite_sequence.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_photo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `origin_path` TEXT NOT NULL, `origin_name` TEXT NOT NULL, `privacy_path` TEXT NOT NULL, `size` INTEGER NOT NULL, `create_time` INTEGER NOT NULL)");
        // Same columns as tb_photo plus duration; validation matches columns by name, not by their
        // position in this statement.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `origin_path` TEXT NOT NULL, `origin_name` TEXT NOT NULL, `privacy_path` TEXT NOT NULL, `size` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `create_time` INTEGER NOT NULL)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Both tables are dropped before the callbacks hear of the destructive migration, so
        // onDestructiveMigration sees neither table.
        _db.execSQL("DROP TABLE IF EXISTS `tb_photo`");
        _db.execSQL("DROP TABLE IF EXISTS `tb_video`");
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
        // Assigned before the tracker starts and before callbacks run, so a callback's onOpen can
        // query through the base class.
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
        // Removes any FTS content-sync triggers before migrations run; neither table here is an
        // FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // For tb_photo, id alone has primary-key position 1 and no column carries a default,
        // matching a create statement with no DEFAULT clauses.
        final HashMap<String, TableInfo.Column> _columnsTbPhoto = new HashMap<String, TableInfo.Column>(6);
        _columnsTbPhoto.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbPhoto.put("origin_path", new TableInfo.Column("origin_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbPhoto.put("origin_name", new TableInfo.Column("origin_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbPhoto.put("privacy_path", new TableInfo.Column("privacy_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbPhoto.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbPhoto.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbPhoto = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbPhoto = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbPhoto = new TableInfo("tb_photo", _columnsTbPhoto, _foreignKeysTbPhoto, _indicesTbPhoto);
        // If tb_photo is absent or differs, validation returns here and tb_video is never checked,
        // so the message names only the first table that fails.
        final TableInfo _existingTbPhoto = TableInfo.read(_db, "tb_photo");
        if (!_infoTbPhoto.equals(_existingTbPhoto)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_photo(app.cache.entity.Photo).\n"
                  + " Expected:\n" + _infoTbPhoto + "\n"
                  + " Found:\n" + _existingTbPhoto);
        }
        // The same check for tb_video's seven columns; a file where only this table differs passes
        // the photo check and fails here.
        final HashMap<String, TableInfo.Column> _columnsTbVideo = new HashMap<String, TableInfo.Column>(7);
        _columnsTbVideo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVideo.put("origin_path", new TableInfo.Column("origin_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVideo.put("origin_name", new TableInfo.Column("origin_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVideo.put("privacy_path", new TableInfo.Column("privacy_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVideo.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVideo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbVideo.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbVideo = new TableInfo("tb_video", _columnsTbVideo, _foreignKeysTbVideo, _indicesTbVideo);
        final TableInfo _existingTbVideo = TableInfo.read(_db, "tb_video");
        if (!_infoTbVideo.equals(_existingTbVideo)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_video(app.cache.entity.Video).\n"
                  + " Expected:\n" + _infoTbVideo + "\n"
                  + " Found:\n" + _existingTbVideo);
        }
        // Reached only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both tables are watched; a write to one notifies only observers of that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_photo", "tb_video");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Both deletes share one transaction, so if the second fails, setTransactionSuccessful is
    // skipped and neither table is emptied.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tb_photo`");
      _db.execSQL("DELETE FROM `tb_video`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint writes the WAL back into the main file before VACUUM compacts it; the
      // returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Neither DAO needs type converters, so each maps to an empty list.
    _typeConvertersMap.put(PhotoDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(VideoDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  /**
   * Double-checked creation under this database's monitor, so concurrent callers get the same
   * PhotoDao instance.
   */
  @Override
  public PhotoDao photoDao() {
    if (_photoDao != null) {
      return _photoDao;
    } else {
      synchronized(this) {
        if(_photoDao == null) {
          _photoDao = new PhotoDaoImpl(this);
        }
        return _photoDao;
      }
    }
  }

  /**
   * Same double-checked creation as photoDao, guarded by the same monitor.
   */
  @Override
  public VideoDao videoDao() {
    if (_videoDao != null) {
      return _videoDao;
    } else {
      synchronized(this) {
        if(_videoDao == null) {
          _videoDao = new VideoDaoImpl(this);
        }
        return _videoDao;
      }
    }
  }
}
