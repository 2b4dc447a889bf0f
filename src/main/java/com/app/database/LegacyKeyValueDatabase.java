package com.app.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.legacy.kv.room.data.dao.CacheEntry;
import app.legacy.kv.room.data.dao.KvDao;

@Database(entities = {CacheEntry.class}, version = 2, exportSchema = false)
public abstract class LegacyKeyValueDatabase extends RoomDatabase {

  public abstract KvDao kvDao();
}
