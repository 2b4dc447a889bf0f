package app.module.config

/** The event a cell rule counts ([value]) under its [key], and the window periods ([items]) it counts in. */
class CodeTable {
    var key: String = ""

    var value: String = ""

    var items: List<String> = emptyList()

    val itemList: List<String>
        get() = items

    val valueOrEmpty: String
        get() = value

    companion object {
        /** Day code of a window period, -1 when the period is unknown. */
        @JvmStatic
        fun typeIdOf(period: String): Int = WindowPeriod.getDayCode(period)
    }
}
