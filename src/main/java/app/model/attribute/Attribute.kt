package app.model.attribute

/**
 * Holds a [name], a [value] and a [tag], plus an untyped [payload] that is not part of equality.
 */
data class Attribute(var name: String = "", var value: String = "", var tag: String = "") {
    var payload: Any? = null
}
