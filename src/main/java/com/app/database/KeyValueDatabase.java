/*
 * Declares a Room database at schema version 2 with a single key-value entity and its DAO. Schema
 * export is disabled.
 */
package com.app.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.data.storage.KvDao;
import app.data.storage.KvEntry;

@Database(entities = {KvEntry.class}, version = 2, exportSchema = false)
public abstract class KeyValueDatabase extends RoomDatabase {

  public abstract KvDao kvDao();
}
