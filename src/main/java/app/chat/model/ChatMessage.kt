package app.chat.model

import app.wxapi.BaseResponse

/** A pay response as ChatRepository reads it: its text, Base64 reply and receive time next to the base code. */
class ChatMessage : BaseResponse() {
    var text: String? = null
    var replyBase64: String? = null
    var receivedAt: String? = null

    /** The WeChat SDK's command type of a pay response. */
    override fun getType(): Int = 5
}
