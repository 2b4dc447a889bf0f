/*
 * Upgrades the Room database from version 2 to 3 by running two SQL statements in order, each
 * built at runtime from a byte array and a number.
 */
package app.ad.cache.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

class CacheMigration2To3 : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            NativeStringDecryptor.decryptToString(
                byteArrayOf(),
                63,
            ),
        )
        db.execSQL(
            decodeString(
                byteArrayOf(),
                123,
            ),
        )
    }
}
