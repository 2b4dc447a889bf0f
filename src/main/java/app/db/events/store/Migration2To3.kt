/*
 * Upgrades the Room schema from version 2 to 3 by executing two SQL statements in order: first the
 * one from decodeString, then the one from NativeStringDecryptor.
 */
package app.db.events.store

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

class Migration2To3 : Migration(2, 3) {

    override fun migrate(database: SupportSQLiteDatabase) {

        database.execSQL(decodeString(byteArrayOf(), 126))

        database.execSQL(NativeStringDecryptor.decryptToString(byteArrayOf(), 99))
    }
}
