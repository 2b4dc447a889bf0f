package app.db.events.store

import androidx.room.ColumnInfo

class UserSlotRecord(val slotIndex: Int) {
    @ColumnInfo(name = "user_id")
    var userId: String = ""

    @ColumnInfo(name = "updated_at")
    var updatedAt: Long = 0

    // The names StaticPropRepositoryImpl binds the partial row under: the slot is the row's id.
    fun getId(): Int = slotIndex
    fun getText(): String = userId
    fun getTimestamp(): Long = updatedAt
}
