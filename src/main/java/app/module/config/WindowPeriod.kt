package app.module.config

/** Day codes of a rule's window periods: the day number a period text ends with. */
object WindowPeriod {
    /** The day number at the end of [period] (days after the first day), or -1 when it has none. */
    @JvmStatic
    fun getDayCode(period: String): Int =
        period.trim().takeLastWhile { it.isDigit() }.toIntOrNull() ?: -1
}
