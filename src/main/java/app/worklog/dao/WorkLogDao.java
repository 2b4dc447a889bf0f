/*
 * Room DAO for WorkLogEntity rows that inserts a row and reads the newest row or the newest N
 * rows, ordered by wid descending.
 */
package app.worklog.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface WorkLogDao {
    @Query("select * from WorkLogEntity order by wid DESC limit 1")
    WorkLogEntity getLatest();

    @Insert
    void insert(WorkLogEntity entity);

    @Query("SELECT  * FROM WorkLogEntity order by wid desc limit :limit")
    List<WorkLogEntity> getRecent(int limit);
}
