/*
 * Room access to the kvlite table, keyed by a string key. The plain insert, update and delete
 * calls map straight onto Room. upsert looks up the row by key inside a transaction, keeps the
 * stored createdAt, and then updates the row or inserts a new one. upsertAll runs upsert for each
 * element inside one outer transaction.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
abstract class KvDao {
    /**
     * REPLACE overwrites any row that already has the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(entity: KvEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(list: List<KvEntity>)

    @Update
    abstract fun update(entity: KvEntity)

    @Update
    abstract fun updateAll(list: List<KvEntity>): Int

    @Delete
    abstract fun delete(entity: KvEntity): Int

    @Query("SELECT * FROM kvlite WHERE keys = :key LIMIT 1")
    abstract fun findByKey(key: String): KvEntity?

    @Query("SELECT COUNT(*) FROM kvlite")
    abstract fun count(): Int

    @Transaction
    open fun upsert(entity: KvEntity): KvEntity {
        val now = System.currentTimeMillis()
        // Only zero timestamps are filled in. A new entity with both timestamps at 0 gets
        // createdAt = updatedAt = now.
        if (entity.createdAt == 0L) entity.createdAt = now
        if (entity.updatedAt == 0L) entity.updatedAt = now
        val existing = findByKey(entity.key)
        if (existing != null) {
            // The stored creation time wins over the caller's value, so createdAt survives every
            // later upsert.
            entity.createdAt = existing.createdAt
            update(entity)
        } else {
            insert(entity)
        }
        // Returns the same instance the caller passed in, with its timestamps changed.
        return entity
    }

    @Transaction
    open fun upsertAll(list: List<KvEntity>): List<KvEntity> {
        // Each nested upsert joins this transaction, so an exception rolls back the whole batch.
        for (e in list) upsert(e)
        return list
    }
}
