/*
 * Room database for Photo and Video rows, created lazily as one process-wide instance by
 * getDatabase. The two DAO shortcuts both go through getDatabase, so the first DAO request builds
 * the database file named privacy_db.
 */
package com.app.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.cache.dao.PhotoDao
import app.cache.dao.VideoDao
import app.cache.entity.Photo
import app.cache.entity.Video
import app.wxlogin.getApp

@Database(entities = [Photo::class,Video::class], version = 1, exportSchema = false)
abstract class PrivacyDatabase : RoomDatabase() {


    abstract fun photoDao(): PhotoDao

    abstract fun videoDao() : VideoDao

    companion object {
        private var INSTANCE: PrivacyDatabase? = null



        /**
         * Synchronized on the companion so two threads making the first call at once cannot build
         * two instances. allowMainThreadQueries lets DAO calls run on the UI thread without Room
         * rejecting them.
         */
        @Synchronized
        fun getDatabase(): PrivacyDatabase {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(
                    getApp(),
                    PrivacyDatabase::class.java,
                    "privacy_db"
                )
                    .allowMainThreadQueries()
                    .build()
            }
            // Cannot be null here, because the branch above assigns it whenever it was null.
            return INSTANCE!!
        }

        fun getVideoDao() = getDatabase().videoDao()

        fun getPhotoDao() = getDatabase().photoDao()
    }

}
