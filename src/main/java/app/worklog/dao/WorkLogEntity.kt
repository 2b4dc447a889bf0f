package app.worklog.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the work log: a generated id, the tag of the work that ran and its details.
 */
@Entity
class WorkLogEntity {
    @PrimaryKey(autoGenerate = true)
    var wid: Int = 0

    var tag: String? = null

    var detail: String? = null

    /** The text a list row shows for this entry: its tag. */
    fun title(): String = tag ?: ""
}
