/*
 * Implements PhotoDao directly on a RoomDatabase. Two statement adapters are built once in init
 * and reused by every call. insert and delete each wrap their adapter call in a transaction that
 * commits only if the call returns normally. loadAll gives Room's invalidation tracker a Callable
 * that reruns the select and maps each cursor row to a new Photo whenever tb_photo changes.
 */
package app.cache.dao

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import app.cache.entity.Photo
import java.util.concurrent.Callable

class PhotoDaoImpl(val __db: RoomDatabase) : PhotoDao() {
  val __insertionAdapterOfPhoto: EntityInsertionAdapter<Photo>

  val __deletionAdapterOfPhoto: EntityDeletionOrUpdateAdapter<Photo>

  init {
    __insertionAdapterOfPhoto = object : EntityInsertionAdapter<Photo>(__db) {
      // nullif turns an id of 0 into NULL so SQLite assigns the next rowid. For example, a new
      // Photo with id 0 gets a fresh id, while id 7 is inserted as 7, and if row 7 already exists
      // OR ABORT raises a constraint error.
      override fun createQuery(): String =
          "INSERT OR ABORT INTO `tb_photo` (`id`,`origin_path`,`origin_name`,`privacy_path`,`size`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?)"

      // Bind positions follow the column list above: 1 is id, 2 to 4 are the path and name
      // strings, 5 is size and 6 is create_time. A null string is bound as SQL NULL.
      override fun bind(statement: SupportSQLiteStatement, value: Photo) {
        statement.bindLong(1, value.id)
        val _tmpOriginPath: String? = value.originPath
        if (_tmpOriginPath == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpOriginPath)
        }
        val _tmpOriginName: String? = value.originName
        if (_tmpOriginName == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpOriginName)
        }
        val _tmpPrivacyPath: String? = value.privacyPath
        if (_tmpPrivacyPath == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpPrivacyPath)
        }
        statement.bindLong(5, value.size)
        statement.bindLong(6, value.createTime)
      }
    }
    __deletionAdapterOfPhoto = object : EntityDeletionOrUpdateAdapter<Photo>(__db) {
      // The match is on id alone, so the other fields of the passed Photo do not affect which row
      // is removed.
      override fun createQuery(): String = "DELETE FROM `tb_photo` WHERE `id` = ?"

      override fun bind(statement: SupportSQLiteStatement, value: Photo) {
        statement.bindLong(1, value.id)
      }
    }
  }

  /**
   * Returns the rowid of the new row, but photo.id itself is not updated here, so callers must
   * keep the returned value. If the insert throws, setTransactionSuccessful is skipped and
   * endTransaction rolls the transaction back.
   */
  public override fun insert(photo: Photo): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result = __insertionAdapterOfPhoto.insertAndReturnId(photo)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override fun delete(list: List<Photo>): Int {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      var _result = 0
      // handleMultiple runs the delete once per element and sums the rows affected. For three
      // photos where one was already removed, the result is 2, and an empty list gives 0. All the
      // deletions commit together or not at all.
      _result += __deletionAdapterOfPhoto.handleMultiple(list)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override fun loadAll(): LiveData<List<Photo>> {
    val _sql: String = "SELECT * FROM tb_photo order by id desc"
    // The query is acquired once and reused by every rerun of the Callable below; it has no bind
    // arguments, hence the 0.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The false flag runs the query outside a transaction. While the LiveData is observed, the
    // Callable reruns each time tb_photo is invalidated, so each emission is a freshly built list.
    return __db.getInvalidationTracker().createLiveData(arrayOf("tb_photo"), false, object : Callable<List<Photo>> {
      override fun call(): List<Photo> {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          // Column indexes are looked up by name on each run, and a missing column throws rather
          // than reading the wrong field.
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfOriginPath: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_path")
          val _cursorIndexOfOriginName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_name")
          val _cursorIndexOfPrivacyPath: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy_path")
          val _cursorIndexOfSize: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "size")
          val _cursorIndexOfCreateTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time")
          // The capacity comes from the row count, so the list does not need to grow, and it keeps
          // the query's order with the highest id first.
          val _result: MutableList<Photo> = ArrayList<Photo>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Photo
            _item = Photo()
            _item.id = _cursor.getLong(_cursorIndexOfId)
            _item.originPath = _cursor.getString(_cursorIndexOfOriginPath)
            _item.originName = _cursor.getString(_cursorIndexOfOriginName)
            _item.privacyPath = _cursor.getString(_cursorIndexOfPrivacyPath)
            _item.size = _cursor.getLong(_cursorIndexOfSize)
            _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime)
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed in finally so that a row that fails to map does not leave it
          // open.
          _cursor.close()
        }
      }

      // 回收时释放查询语句
      fun finalize() {
        _statement.release()
      }
    })
  }
}
