package app.cell.model

import oO00000O.o00oOOo0.oo0ooOo.Ooooo00.o0ooO00o

class CellConfig {
    @o0ooO00o("space_id")
    var spaceId: String = ""
    @o0ooO00o("ad_type")
    var adType: String = ""
    @Transient var spaceExtra: String = ""
    @Transient var cellAttr: String = ""
    @o0ooO00o("retention_event")
    var retentionEvent: String = ""
    @o0ooO00o("window_periods")
    var windowPeriods: List<String>? = null
    @o0ooO00o("satisfy")
    var satisfy: Int = 0
    @o0ooO00o("time_frame")
    var timeFrame: Int = 0
    @o0ooO00o("is_first_day")
    var isFirstDay: Boolean = false
    @o0ooO00o("cell_behavior_type")
    var cellBehaviorType: String = ""
    @o0ooO00o("cell_type")
    var cellType: String = ""
    @o0ooO00o("applied_range")
    var appliedRange: String = ""
    @Transient var runtimeState: AdContext? = null
}
