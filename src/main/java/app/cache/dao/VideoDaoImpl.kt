/*
 * Implements VideoDao directly on a RoomDatabase, in the same shape as the photo DAO but with an
 * extra duration column. The insert and delete adapters are created once in init and shared by all
 * calls. Writes run inside a transaction that is marked successful only after the adapter returns.
 * loadAll registers a Callable with the invalidation tracker that requeries tb_video and rebuilds
 * the list of Video objects after each change to that table.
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
import app.cache.entity.Video
import java.util.concurrent.Callable

class VideoDaoImpl(val __db: RoomDatabase) : VideoDao() {
  val __insertionAdapterOfVideo: EntityInsertionAdapter<Video>

  val __deletionAdapterOfVideo: EntityDeletionOrUpdateAdapter<Video>

  init {
    __insertionAdapterOfVideo = object : EntityInsertionAdapter<Video>(__db) {
      override fun createQuery(): String =
          "INSERT OR ABORT INTO `tb_video` (`id`,`origin_path`,`origin_name`,`privacy_path`,`size`,`duration`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // Positions match the column list: 1 is id, 2 to 4 are the three strings, 5 is size, 6 is
      // duration and 7 is create_time. If a new column is added, both the SQL and these indexes
      // must shift together.
      override fun bind(statement: SupportSQLiteStatement, value: Video) {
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
        statement.bindLong(6, value.duration)
        statement.bindLong(7, value.createTime)
      }
    }
    __deletionAdapterOfVideo = object : EntityDeletionOrUpdateAdapter<Video>(__db) {
      // Rows are matched by id only; the other Video fields are ignored when deleting.
      override fun createQuery(): String = "DELETE FROM `tb_video` WHERE `id` = ?"

      override fun bind(statement: SupportSQLiteStatement, value: Video) {
        statement.bindLong(1, value.id)
      }
    }
  }

  /**
   * The returned rowid is the only place the generated id appears, because video.id is not
   * assigned here. An exception skips setTransactionSuccessful, so endTransaction rolls back.
   */
  public override fun insert(video: Video): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result = __insertionAdapterOfVideo.insertAndReturnId(video)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override fun delete(list: List<Video>): Int {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      var _result = 0
      // Each element is deleted in turn and the affected counts are added. Two videos where only
      // one still exists yield 1, and an empty list yields 0. Everything commits in a single
      // transaction.
      _result += __deletionAdapterOfVideo.handleMultiple(list)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  public override fun loadAll(): LiveData<List<Video>> {
    val _sql: String = "SELECT * FROM tb_video order by id desc"
    // A single query object with zero arguments is shared by every recomputation of the Callable.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Passing false runs the select without a transaction. Each invalidation of tb_video while the
    // LiveData has observers triggers call again and emits a new list.
    return __db.invalidationTracker.createLiveData(arrayOf("tb_video"), false, object : Callable<List<Video>> {
      override fun call(): List<Video> {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfOriginPath: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_path")
          val _cursorIndexOfOriginName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_name")
          val _cursorIndexOfPrivacyPath: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy_path")
          val _cursorIndexOfSize: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "size")
          val _cursorIndexOfDuration: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "duration")
          // Looking the columns up by name means a renamed or missing column fails here with an
          // exception instead of being read silently.
          val _cursorIndexOfCreateTime: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time")
          // The list is presized to the cursor's row count and keeps the descending id order from
          // the SQL.
          val _result: MutableList<Video> = ArrayList<Video>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Video
            _item = Video()
            _item.id = _cursor.getLong(_cursorIndexOfId)
            _item.originPath = _cursor.getString(_cursorIndexOfOriginPath)
            _item.originName = _cursor.getString(_cursorIndexOfOriginName)
            _item.privacyPath = _cursor.getString(_cursorIndexOfPrivacyPath)
            _item.size = _cursor.getLong(_cursorIndexOfSize)
            _item.duration = _cursor.getLong(_cursorIndexOfDuration)
            _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime)
            _result.add(_item)
          }
          return _result
        } finally {
          // Closing in finally releases the cursor even if reading a row throws.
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
