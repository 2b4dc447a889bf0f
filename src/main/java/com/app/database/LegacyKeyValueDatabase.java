package com.app.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.data.dao.KvEntity;
import app.data.dao.KvDao;

@Database(entities = {KvEntity.class}, version = 2, exportSchema = false)
public abstract class LegacyKeyValueDatabase extends RoomDatabase {

  public abstract KvDao kvDao();
}
