package app.db.events.store

import androidx.room.ColumnInfo

class CacheEntry(val slotIndex: Int) {
    @ColumnInfo(name = "props")
    var props: String = ""

    @ColumnInfo(name = "updated_at")
    var updatedAt: Long = 0

    // The names StaticPropRepositoryImpl binds the partial row under: the slot is the row's id.
    fun getId(): Int = slotIndex
    fun getText(): String = props
    fun getTimestamp(): Long = updatedAt
}
