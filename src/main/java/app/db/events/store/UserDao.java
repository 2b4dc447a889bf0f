package app.db.events.store;

import androidx.room.Dao;

/**
 * Access to the users table; the queries live in the generated implementation (StaticPropRepositoryImpl),
 * where their text is hidden.
 */
@Dao
public interface UserDao {

  UserEntity findLatestActive();

  UserEntity findById(int id);

  void updateUser(UserSlotRecord table);

  void insertUser(UserEntity entity);
}
