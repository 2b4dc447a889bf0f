/*
 * Room DAO interface that declares no query methods.
 */
package app.service.ads.entity;

import androidx.room.Dao;

@Dao
public interface AdRecordDao {
}
