/*
 * Room database holding WorkLogEntity rows, queried through workDao, with a public name string for
 * callers that build it.
 */
package com.app.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.worklog.dao.WorkLogDao
import app.worklog.dao.WorkLogEntity
import com.jra.crypto.NativeStringDecryptor

@Database(entities = [WorkLogEntity::class], version = 1, exportSchema = false)
abstract class WorkDatabase : RoomDatabase() {

    companion object {
        /**
         * JvmField exposes the name to Java as a static field of WorkDatabase instead of through a
         * companion getter.
         */
        @JvmField
        val databaseName: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 203)
    }

    abstract fun workDao(): WorkLogDao

}
