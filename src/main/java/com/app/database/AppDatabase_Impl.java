/*
 * Implements AppDatabase over three tables: events, static_props and users. The open helper's
 * delegate creates the schema at version 3, validates it table by table after creation or
 * migration, and passes create, open and destructive-migration steps on to the builder's
 * callbacks. clearAllTables empties the tables and compacts the file. Each of the three DAO
 * getters builds its implementation once under the database's lock; staticPropsDao returns a
 * ListFragment and userDao a StaticPropRepositoryImpl.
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.db.events.store.EventDao;
import app.db.events.store.EventDao_Impl;
import app.db.events.store.StaticPropDao;
import app.db.events.store.ListFragment;
import app.db.events.store.UserDao;
import app.db.events.store.StaticPropRepositoryImpl;

// Hand-written in the form Room 2.3 generates (the build runs no Room processor). Table, column and index names
// are those of the entity annotations (EventEntity, StaticProps, UserEntity), the schema of version 3 that the
// migrations 1->2 and 2->3 lead to; index names follow Room's index_<table>_<columns> rule; the identity hash is
// the MD5 of the create statements below.
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Given as both the identity and the legacy hash; Room writes it into a newly created file and
   * refuses to open one whose stored hash matches neither.
   */
  private static final String IDENTITY_dba1d206a8c3c3cfe0e43be0c46cc090 = "dba1d206a8c3c3cfe0e43be0c46cc090";

  /**
   * Volatile, so a DAO set under the lock is visible to later reads that skip the lock.
   */
  private volatile EventDao _eventDao;

  private volatile StaticPropDao _staticPropDao;

  private volatile UserDao _userDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 3 is the schema version compared with the file's own version to choose between creating,
    // migrating and plain opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Eleven columns. created_at, created_at_utc and updated_at store 0 when an insert omits
        // them, while every other column except the autoincrement id must be given.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `ev_name` TEXT NOT NULL, `ev_type` TEXT NOT NULL, `ev_lv` TEXT NOT NULL, `props` TEXT NOT NULL, `flags` INTEGER NOT NULL, `static_p_id` INTEGER NOT NULL, `created_at` INTEGER NOT NULL DEFAULT 0, `created_at_utc` INTEGER NOT NULL DEFAULT 0, `updated_at` INTEGER NOT NULL DEFAULT 0)");
        // Two separate one-column indices, on created_at and on flags; each serves filtering or
        // ordering by its own column.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_events_created_at` ON `events` (`created_at`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_events_flags` ON `events` (`flags`)");
        // static_props has no index; as in events, its id is AUTOINCREMENT, so SQLite never hands
        // out the id of a deleted row again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `static_props` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `install_id` TEXT NOT NULL, `attr_id` TEXT NOT NULL, `oaid` TEXT NOT NULL, `gaid` TEXT NOT NULL, `ip` TEXT NOT NULL, `ip_country` TEXT NOT NULL, `ip_region` TEXT NOT NULL, `ip_city` TEXT NOT NULL, `props` TEXT NOT NULL, `created_at` INTEGER NOT NULL DEFAULT 0, `updated_at` INTEGER NOT NULL DEFAULT 0)");
        // In users the id is a plain primary key without AUTOINCREMENT, and logout_at, created_at
        // and updated_at default to 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `props` TEXT NOT NULL, `logout_at` INTEGER NOT NULL DEFAULT 0, `created_at` INTEGER NOT NULL DEFAULT 0, `updated_at` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_users_logout_at` ON `users` (`logout_at`)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called when Room migrates destructively: the three tables are dropped, each callback
        // gets onDestructiveMigration, and createAllTables then rebuilds them empty.
        _db.execSQL("DROP TABLE IF EXISTS `events`");
        _db.execSQL("DROP TABLE IF EXISTS `static_props`");
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs once after createAllTables on a newly created file.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open database for the base class and sets up invalidation tracking on it
        // before each callback's onOpen.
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
        // Drops any FTS content sync triggers before migrations run; nothing is restored
        // afterwards, as onPostMigrate is empty and the schema lists no FTS shadow tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, affinity, not null, primary-key position and default: id is
        // key position 1, the rest 0, and the three time columns carry "0" to match their DEFAULT
        // 0.
        final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(11);
        _columnsEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("ev_name", new TableInfo.Column("ev_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("ev_type", new TableInfo.Column("ev_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("ev_lv", new TableInfo.Column("ev_lv", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("props", new TableInfo.Column("props", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("static_p_id", new TableInfo.Column("static_p_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("created_at_utc", new TableInfo.Column("created_at_utc", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
        // Both indices are non-unique, matching the CREATE INDEX statements, which have no UNIQUE.
        final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(2);
        _indicesEvents.add(new TableInfo.Index("index_events_created_at", false, Arrays.asList("created_at")));
        _indicesEvents.add(new TableInfo.Index("index_events_flags", false, Arrays.asList("flags")));
        final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        // The table as found in the file; a difference in any column, key or index returns an
        // invalid result with both shapes, and Room throws with that message. Tables are checked
        // in order, so a mismatch in events leaves the other two unchecked.
        final TableInfo _existingEvents = TableInfo.read(_db, "events");
        if (!_infoEvents.equals(_existingEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "events(app.db.events.store.EventEntity).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        // The empty index set is still compared, so an index on static_props that exists only in
        // the file fails validation.
        final HashMap<String, TableInfo.Column> _columnsStaticProps = new HashMap<String, TableInfo.Column>(12);
        _columnsStaticProps.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticProps.put("install_id", new TableInfo.Column("install_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticProps.put("attr_id", new TableInfo.Column("attr_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticProps.put("oaid", new TableInfo.Column("oaid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticProps.put("gaid", new TableInfo.Column("gaid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticProps.put("ip", new TableInfo.Column("ip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticProps.put("ip_country", new TableInfo.Column("ip_country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticProps.put("ip_region", new TableInfo.Column("ip_region", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticProps.put("ip_city", new TableInfo.Column("ip_city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticProps.put("props", new TableInfo.Column("props", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticProps.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticProps.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStaticProps = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStaticProps = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStaticProps = new TableInfo("static_props", _columnsStaticProps, _foreignKeysStaticProps, _indicesStaticProps);
        final TableInfo _existingStaticProps = TableInfo.read(_db, "static_props");
        if (!_infoStaticProps.equals(_existingStaticProps)) {
          return new RoomOpenHelper.ValidationResult(false, "static_props(app.db.events.store.StaticProps).\n"
                  + " Expected:\n" + _infoStaticProps + "\n"
                  + " Found:\n" + _existingStaticProps);
        }
        // users expects id at primary-key position 1, as in PRIMARY KEY(`id`), and the one index
        // on logout_at.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(6);
        _columnsUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("props", new TableInfo.Column("props", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("logout_at", new TableInfo.Column("logout_at", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(1);
        _indicesUsers.add(new TableInfo.Index("index_users_logout_at", false, Arrays.asList("logout_at")));
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        if (!_infoUsers.equals(_existingUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "users(app.db.events.store.UserEntity).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // Reached only when all three tables match their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_dba1d206a8c3c3cfe0e43be0c46cc090, IDENTITY_dba1d206a8c3c3cfe0e43be0c46cc090);
    // The configured factory opens the configured file name with RoomOpenHelper as its callback,
    // so create, upgrade and open pass through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers can be told about changes to these three tables; there are no FTS shadow tables
    // and no views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "events", "static_props", "users");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread; the three deletes share one transaction, so all of them take
    // effect or none does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `events`");
      _db.execSQL("DELETE FROM `static_props`");
      _db.execSQL("DELETE FROM `users`");
      super.setTransactionSuccessful();
    } finally {
      // After the transaction ends, a FULL checkpoint moves logged changes into the main file and
      // VACUUM then rebuilds it to release freed pages. VACUUM is skipped while a caller's outer
      // transaction is still open, because SQLite does not allow it inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks each DAO's listed converter classes against those given to the builder, and
    // fails at init when one is missing.
    _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StaticPropDao.class, ListFragment.getTableClasses());
    _typeConvertersMap.put(UserDao.class, StaticPropRepositoryImpl.getDependencies());
    return _typeConvertersMap;
  }

  @Override
  public EventDao eventDao() {
    // Double-checked creation: a fast path without the lock, then a second null test inside it, so
    // two threads racing on the first call still share one EventDao_Impl.
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }

  @Override
  public StaticPropDao staticPropsDao() {
    // Same pattern, returning a ListFragment as the StaticPropDao.
    if (_staticPropDao != null) {
      return _staticPropDao;
    } else {
      synchronized(this) {
        if(_staticPropDao == null) {
          _staticPropDao = new ListFragment(this);
        }
        return _staticPropDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    // Same pattern with a StaticPropRepositoryImpl; all three getters lock on the database, so the
    // first call of one waits while another DAO is being built.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new StaticPropRepositoryImpl(this);
        }
        return _userDao;
      }
    }
  }
}
