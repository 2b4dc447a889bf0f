// Stand-in for the account SDK's status helper, which is not served: holds only statusOf, which
// app.login.wechat.WechatService calls. A RouterException carries its own code; anything else is a server error.
package app.net.form

object HttpStatus {
    @JvmStatic
    fun statusOf(error: Throwable): Int = (error as? RouterException)?.code ?: 500
}
