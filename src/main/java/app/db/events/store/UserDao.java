package app.db.events.store;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Update;

/**
 * Access to the users table. Its implementation is StaticPropRepositoryImpl, which AppDatabase_Impl hands out
 * (its statements are hidden texts).
 */
@Dao
public interface UserDao {

  UserEntity findLatestActive();

  UserEntity findById(int id);

  /** Writes the row's user_id and updated_at (the row is the record's slot). */
  @Update(entity = UserEntity.class)
  void updateUser(UserSlotRecord table);

  @Insert
  void insertUser(UserEntity entity);

  /** Writes the row's props and updated_at (the row is the record's slot). */
  @Update(entity = UserEntity.class)
  void updateUserRecord(CacheEntry record);
}
