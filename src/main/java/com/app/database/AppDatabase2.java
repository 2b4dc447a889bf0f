/*
 * Declares the Room database over the three ad and event counting tables at schema version 3, with
 * its schema not exported and one DAO per getter; AppDatabase2_Impl implements it.
 */
package com.app.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.ad.cache.db.AdEventDao;
import app.ad.cache.db.AdPreRecord;
import app.ad.cache.db.CacheDao;
import app.ad.cache.db.CommonPreRecord;
import app.ad.cache.db.CommonPropRecord;

// The ad/event counting database app.cache.store.DatabaseProvider builds (migrations 1->2 and 2->3, so version 3).
@Database(entities = {AdPreRecord.class, CommonPreRecord.class, CommonPropRecord.class}, version = 3, exportSchema = false)
public abstract class AppDatabase2 extends RoomDatabase {

  public abstract CacheDao commonDao();

  public abstract AdEventDao adDao();
}
