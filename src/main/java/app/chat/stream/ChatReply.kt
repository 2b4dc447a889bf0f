package app.chat.stream

import app.wxapi.BaseResponse

/** What streamChat emits: the response received and the fields copied from it. */
class ChatReply {
    var response: BaseResponse? = null
    var text: String = ""
    var type: String = ""
    var timestamp: String = ""
}
