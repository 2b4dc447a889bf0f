package app.chat.stream

/** The text that fetchReply reads from the server's answer. */
class TextValue {
    var text: String? = null
}
