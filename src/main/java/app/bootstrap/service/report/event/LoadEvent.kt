package app.bootstrap.service.report.event

/** One reported load step: its kind (1 = a session starts loading) and the placement. */
class LoadEvent private constructor(val kind: Int, val url: String) {
    override fun toString(): String = "$kind,$url"

    companion object {
        @JvmStatic
        fun create(kind: Int, url: String): LoadEvent = LoadEvent(kind, url)
    }
}
