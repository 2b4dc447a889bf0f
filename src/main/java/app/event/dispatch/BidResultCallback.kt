package app.event.dispatch

/** One named property of a [BaseEvent]: a number or a text (kept as a CommonPropRecord). */
class BidResultCallback(val name: String, val kind: Kind, val number: Int = 0, val text: String = "") {

    enum class Kind(val code: Int) {
        TEXT(0),
        NUMERIC(1)
    }
}
