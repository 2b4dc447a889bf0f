/*
 * Room migration from schema version 1 to 2 that runs one SQL statement returned by decodeString.
 */
package app.data.dao

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.codec.decode.decodeString

class KvMigration1To2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(decodeString(byteArrayOf(), 10))
    }
}
