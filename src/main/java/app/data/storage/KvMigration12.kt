/*
 * Room migration from schema version 1 to 2 that runs a single SQL statement returned by a decrypt
 * call.
 */
package app.data.storage

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.jra.crypto.NativeStringDecryptor

class KvMigration12 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(NativeStringDecryptor.decryptToString(byteArrayOf(),209))
    }
}
