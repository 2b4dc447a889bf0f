// Stand-in for the account SDK's WeChat response dispatcher (app.net.form.ResultDispatcher), which is not served:
// the handler that RouterActivity hands WeChat's answers to. A pay response goes to ChatRepository.submitMessage,
// where the pending WeChat Pay request waits for it; requests from WeChat are not taken.
package app.net.form

import app.chat.stream.ChatRepository
import app.shared.security.SecurityCallback
import app.wxapi.BaseRequest
import app.wxapi.BaseResponse

open class ResultDispatcher : SecurityCallback {
    override fun onResponse(resp: BaseResponse) {
        ChatRepository.submitMessage(Result.success(resp))
    }

    override fun onRequest(req: BaseRequest) {}

    class Holder {
        val current = ResultDispatcher()
    }

    companion object {
        @JvmField
        val instance = Holder()
    }
}
