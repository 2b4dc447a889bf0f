/*
 * Holds one cell's settings as Gson reads them from snake_case JSON keys; the @Transient fields
 * are skipped by Gson when reading and writing, so they only carry values set in code.
 */
package app.cell.model

import com.google.gson.annotations.SerializedName

class CellConfig {
    @SerializedName("space_id")
    var spaceId: String = ""
    @SerializedName("ad_type")
    var adType: String = ""
    @Transient var spaceExtra: String = ""
    @Transient var cellAttr: String = ""
    @SerializedName("retention_event")
    var retentionEvent: String = ""
    /**
     * Left null when the JSON has no such key; CellMapper falls back to an empty list.
     */
    @SerializedName("window_periods")
    var windowPeriods: List<String>? = null
    @SerializedName("satisfy")
    var satisfy: Int = 0
    @SerializedName("time_frame")
    var timeFrame: Int = 0
    @SerializedName("is_first_day")
    var isFirstDay: Boolean = false
    @SerializedName("cell_behavior_type")
    var cellBehaviorType: String = ""
    @SerializedName("cell_type")
    var cellType: String = ""
    @SerializedName("applied_range")
    var appliedRange: String = ""
    @Transient var runtimeState: AdContext? = null
}
