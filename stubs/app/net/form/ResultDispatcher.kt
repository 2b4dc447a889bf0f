// Stand-in for the account SDK's WeChat response dispatcher (app.net.form.ResultDispatcher), which is not served:
// the handler that RouterActivity hands WeChat's answers to. A pay response goes to ChatRepository.submitMessage,
// where the pending WeChat Pay request waits for it; a sign-in answer's code goes to the token exchange
// (updateInfoFlow), whose record is saved (saveUpdateInfo) and whose failure is the session's; requests from WeChat
// are not taken.
package app.net.form

import app.chat.stream.ChatRepository
import app.flow.session.ItemStore
import app.flow.session.SessionStateHolder.SessionState
import app.flow.session.saveUpdateInfo
import app.flow.session.updateInfoFlow
import app.shared.security.SecurityCallback
import app.wxapi.BaseRequest
import app.wxapi.BaseResponse
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

open class ResultDispatcher : SecurityCallback {
    override fun onResponse(resp: BaseResponse) {
        ChatRepository.submitMessage(Result.success(resp))
    }

    fun onSignIn(resp: SendAuth.Resp) {
        MainScope().launch {
            runCatching { saveUpdateInfo(updateInfoFlow(resp.code).first()) }.onFailure {
                val failure = SessionState.Failure(HttpStatus.statusOf(it), it.message.orEmpty())
                ItemStore.instance.getSessionRegistry().setState(failure)
            }
        }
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
