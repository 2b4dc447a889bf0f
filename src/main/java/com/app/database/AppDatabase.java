/*
 * Declares the Room database, schema version 3, which holds event, static-property and user
 * tables. Room generates the implementation, and each abstract accessor returns the DAO for its
 * entity.
 */
package com.app.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.db.events.store.EventDao;
import app.db.events.store.EventEntity;
import app.db.events.store.StaticPropDao;
import app.db.events.store.StaticProps;
import app.db.events.store.UserDao;
import app.db.events.store.UserEntity;

@Database(entities = {EventEntity.class, StaticProps.class, UserEntity.class},
        version = 3)
public abstract class AppDatabase extends RoomDatabase {

  public abstract EventDao eventDao();

  public abstract StaticPropDao staticPropsDao();

  public abstract UserDao userDao();
}
