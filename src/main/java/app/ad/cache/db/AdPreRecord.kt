/*
 * Room entity for rows of the adpre table; the id is generated by SQLite when left at 0 on insert,
 * and one composite index covers created_at, ecpm, adt and space_id.
 */
package app.ad.cache.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "adpre",
    indices = [Index(value = ["created_at", "ecpm", "adt", "space_id"])],
)
class AdPreRecord {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0L

    /**
     * The schema default of 0 applies to rows inserted without this column.
     */
    @ColumnInfo(name = "created_at", defaultValue = "0")
    var createdAt: Long = 0L

    @ColumnInfo(name = "ecpm")
    var ecpm: Int = 0

    @ColumnInfo(name = "ev_name")
    var evName: String = ""

    @ColumnInfo(name = "adt")
    var adt: String = ""

    @ColumnInfo(name = "adt_raw")
    var adtRaw: String = ""

    @ColumnInfo(name = "space_id")
    var spaceId: String = ""

    @ColumnInfo(name = "aid")
    var aid: String = ""
}
