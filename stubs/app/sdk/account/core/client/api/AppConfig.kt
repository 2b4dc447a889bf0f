// Stand-in for the account SDK's client configuration (the WeChat sign-in service), which is not served and is
// not rebuilt: holds only the members app.login.wechat.WechatService, app.flow.session.ItemStore and the other account stand-ins call. It keeps
// what initialize() is given and the session attributes; no sign-in happens here and no token is ever issued.
package app.sdk.account.core.client.api

import android.content.Context
import com.google.gson.Gson
import okhttp3.OkHttpClient

class AppConfig private constructor() {

    /** The attributes sent with each session of the account service. */
    data class SessionInfo(
        val title: String? = null,
        val source: String? = null,
        val suffix: String? = null,
        val location: String? = null,
        val extra: String? = null,
        val message: String? = null
    ) {
        fun copyWith(
            title: String? = this.title,
            source: String? = this.source,
            suffix: String? = this.suffix,
            location: String? = this.location,
            extra: String? = this.extra,
            message: String? = this.message
        ) = SessionInfo(title, source, suffix, location, extra, message)
    }

    private var debug = false
    private var initialized = false
    private var appId = ""
    private var secret = ""
    internal var baseUrl = ""
        private set
    private var session = SessionInfo()
    val client: OkHttpClient by lazy { OkHttpClient() }
    private val gson = Gson()

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun isDebug(): Boolean = debug

    fun isInitialized(): Boolean = initialized

    fun initialize(context: Context, baseUrl: String, appId: String, secret: String) {
        this.appId = appId
        this.secret = secret
        this.baseUrl = baseUrl
        initialized = true
    }

    fun sessionInfo(): SessionInfo = session

    fun updateSession(info: SessionInfo) {
        session = info
    }

    fun tag(): String = "account"

    fun gson(): Gson = gson

    /** No sign-in completes in the stand-in, so there is no token. */
    fun authToken(): String = ""

    fun clientId(): String = appId

    fun secret(): String = secret

    companion object {
        private val config = AppConfig()

        @JvmStatic
        fun appConfig(): AppConfig = config

        @JvmStatic
        fun getInstance(): AppConfig = config
    }
}
