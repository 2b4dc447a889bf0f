package app.db.events.store

import androidx.room.ColumnInfo

class UserSlotRecord(val slotIndex: Int) {
    @ColumnInfo(name = "user_id")
    var userId: String = ""

    @ColumnInfo(name = "updated_at")
    var updatedAt: Long = 0
}
