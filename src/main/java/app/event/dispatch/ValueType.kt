package app.event.dispatch

/** How an event property is stored: text ([PROP], column v1) or number ([NUMBER], column v2). */
enum class ValueType {
    PROP,
    NUMBER,
}
