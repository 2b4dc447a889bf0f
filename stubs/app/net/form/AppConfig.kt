// Stand-in for the account SDK's app configuration (app.net.form.AppConfig), which is not served: holds only the members the
// app calls, holder.config (ChatRepository), settings.get().build() (RouterActivity) and
// networkModule.client().okHttpClient() (updateInfoFlow). It shares the
// account configuration's HTTP client, gson, token and client id; its request filter is the app's own WeChat API handle
// (AppLaunchHelper on the served WeChat SDK) for the app's WeChat app id.
package app.net.form

import app.global.AppHolder
import app.sdk.account.core.client.api.AppConfig as AccountConfig
import app.shared.security.AppLaunchHelper
import app.shared.security.ReplyFilter
import app.wxlogin.WxConfigStore
import com.google.gson.Gson
import okhttp3.OkHttpClient

object AppConfig {
    class Config {
        val replyBuilder: Any get() = AppLaunchHelper(AppHolder.application, WxConfigStore.getWxAppId(), true, 0)
        val gson: Gson get() = AccountConfig.appConfig().gson()
        val authHeader: String get() = AccountConfig.appConfig().authToken()
        val deviceHeader: String get() = AccountConfig.appConfig().clientId()
        val httpClient: OkHttpClient get() = AccountConfig.appConfig().client

        fun build(): ReplyFilter = replyBuilder as ReplyFilter
    }

    class Settings {
        fun get(): Config = holder.config
    }

    class Holder {
        val config = Config()
    }

    class Client {
        fun okHttpClient(): OkHttpClient = AccountConfig.appConfig().client
    }

    class NetworkModule {
        fun client() = Client()
    }

    @JvmField
    val holder = Holder()

    @JvmField
    val networkModule = NetworkModule()

    @JvmField
    val settings = Settings()
}
