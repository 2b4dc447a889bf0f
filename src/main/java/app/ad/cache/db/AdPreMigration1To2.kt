/*
 * Upgrades the Room database from version 1 to 2 by running two SQL statements in order, each
 * built at runtime from a byte array and a number.
 */
package app.ad.cache.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

class AdPreMigration1To2 : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            NativeStringDecryptor.decryptToString(
                byteArrayOf(),
                127,
            ),
        )
        db.execSQL(
            decodeString(
                byteArrayOf(),
                48,
            ),
        )
    }
}
