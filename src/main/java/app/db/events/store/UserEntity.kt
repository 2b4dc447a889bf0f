/*
 * Defines the Room table users, with a user_id string, a props string and logout, creation and
 * update times. Rows are indexed on logout_at.
 */
package app.db.events.store

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "users", indices = [Index("logout_at")])
class UserEntity {

    /**
     * There is no autoGenerate, so the caller must set the id, and a second row with the same id
     * collides on the primary key.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    var rowId: Int = 0

    @ColumnInfo(name = "user_id")
    var userId: String = ""

    @ColumnInfo(name = "props")
    var props: String = ""

    @ColumnInfo(name = "logout_at", defaultValue = "0")
    var logoutAt: Long = 0

    @ColumnInfo(name = "created_at", defaultValue = "0")
    var createdAt: Long = 0

    @ColumnInfo(name = "updated_at", defaultValue = "0")
    var updatedAt: Long = 0

    // The names StaticPropRepositoryImpl (the build's own UserDao implementation) reads and writes the columns under.
    var id: Int
        get() = rowId
        set(value) { rowId = value }
    /**
     * These alias properties have no backing field, so Room maps no column to them; writing
     * initData, for example, changes userId.
     */
    var initData: String
        get() = userId
        set(value) { userId = value }
    var systemMessage: String
        get() = props
        set(value) { props = value }
    var expireTime: Long
        get() = logoutAt
        set(value) { logoutAt = value }
}
