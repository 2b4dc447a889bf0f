/*
 * Declares the Room access contract for tb_video: a live list with highest id first, a single-row
 * insert returning its id, and a batch delete.
 */
package app.cache.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import app.cache.entity.Video

@Dao
abstract class VideoDao {
    @Query("SELECT * FROM tb_video order by id desc")
    abstract fun loadAll(): LiveData<List<Video>>

    @Insert
    abstract fun insert(video: Video): Long

    @Delete
    abstract fun delete(list: List<Video>): Int
}
