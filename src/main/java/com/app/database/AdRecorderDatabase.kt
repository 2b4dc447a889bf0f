/*
 * Declares a Room database holding AdRecord rows, with queries reached through adRecorderDao; the
 * companion holds a database name, a log tag and a nullable slot for one shared instance.
 */
package com.app.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.codec.decode.decodeString
import app.service.ads.entity.AdRecord
import app.service.ads.entity.AdRecordDao
import com.jra.crypto.NativeStringDecryptor

@Database(entities = [AdRecord::class], version = 1, exportSchema = false)
abstract class AdRecorderDatabase : RoomDatabase() {


    /**
     * Room generates this DAO's implementation when it builds the database.
     */
    abstract fun adRecorderDao(): AdRecordDao

    companion object {
        private val DB_NAME = decodeString(byteArrayOf(), 157)
        private val TAG = NativeStringDecryptor.decryptToString(byteArrayOf(), 212)


        private var INSTANCE: AdRecorderDatabase? = null

    }
}
