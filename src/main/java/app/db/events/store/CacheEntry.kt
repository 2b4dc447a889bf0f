package app.db.events.store

import androidx.room.ColumnInfo

class CacheEntry(val slotIndex: Int) {
    @ColumnInfo(name = "props")
    var props: String = ""

    @ColumnInfo(name = "updated_at")
    var updatedAt: Long = 0
}
