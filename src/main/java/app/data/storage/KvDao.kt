/*
 * Stores key-value rows through Room, stamping timestamps on write. upsert runs as one
 * transaction: it fills zero timestamps with the current time, looks the key up and either updates
 * the row or inserts it.
 */
package app.data.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
abstract class KvDao {

    @Transaction
    open fun upsert(value: KvEntry): KvEntry {
        val now = System.currentTimeMillis()
        if (value.createdAt == 0L) value.createdAt = now
        if (value.updatedAt == 0L) value.updatedAt = now
        val exist = findByKey(value.key)
        // An existing row keeps its stored createdAt, so a row with createdAt 100 stays at 100 on
        // later writes. updatedAt stays whatever the caller passed, or now when it was 0.
        if (exist != null) {
            value.createdAt = exist.createdAt
            update(value)
        } else {
            insert(value)
        }
        return value
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(value: KvEntry)
    @Update
    abstract fun update(value: KvEntry)

    @Query("SELECT * FROM kvlite WHERE keys = :key LIMIT 1")
    abstract fun findByKey(key: String): KvEntry?

}
