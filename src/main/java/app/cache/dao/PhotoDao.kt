/*
 * Declares the Room access contract for tb_photo: a live list with highest id first, a single-row
 * insert returning its id, and a batch delete.
 */
package app.cache.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import app.cache.entity.Photo

@Dao
abstract class PhotoDao {
    @Query("SELECT * FROM tb_photo order by id desc")
    abstract fun loadAll(): LiveData<List<Photo>>

    @Insert
    abstract fun insert(photo: Photo): Long

    @Delete
    abstract fun delete(list: List<Photo>): Int
}
