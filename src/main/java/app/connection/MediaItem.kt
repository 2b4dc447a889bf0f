package app.connection

/**
 * The figures one CacheStore rule set is checked against: each rule names one of them (by a hidden
 * name) and compares it with its threshold; [millis] is read in seconds.
 */
class MediaItem {
    var intA: Int = 0
    var intB: Int = 0
    var intC: Int = 0
    var intD: Int = 0
    var intE: Int = 0
    var longA: Long = 0L
    var longB: Long = 0L
    var longC: Long = 0L
    var longD: Long = 0L
    var longE: Long = 0L
    var longF: Long = 0L
    var longG: Long = 0L
    var millis: Long = 0L
}
