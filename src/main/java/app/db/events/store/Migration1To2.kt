/*
 * Upgrades the Room schema from version 1 to 2 by executing one SQL statement returned by
 * NativeStringDecryptor.
 */
package app.db.events.store

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.jra.crypto.NativeStringDecryptor

class Migration1To2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(NativeStringDecryptor.decryptToString(byteArrayOf(), 11))
    }
}
