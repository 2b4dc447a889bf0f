package app.chat.model

/** The request that ChatRepository hands to the WeChat API filter: the fields of the account it pays with. */
class ChatRequest {
    var userId: String? = null
    var email: String? = null
    var phone: String? = null
    var region: String? = null
    var authToken: String? = null
    var authSecret: String? = null
    var deviceId: String? = null
}
