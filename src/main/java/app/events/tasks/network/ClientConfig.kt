package app.events.tasks.network

import app.core.provider.GsonHolder
import app.core.provider.LoggerProvider
import app.session.SessionManager2
import com.google.gson.Gson
import java.util.concurrent.Callable

/**
 * Settings read by [ServiceFactory]: the debug switch (HTTP body logging, system proxy allowed),
 * whether Deferred-returning services are adapted, the Gson to use and the server address.
 */
class ClientConfig private constructor() {

    /** Also adapt service methods that return a Deferred. */
    var isEnabled: Boolean = false

    /** Follows the shared logger debug switch. */
    val isDebugEnabled: Boolean
        get() = LoggerProvider.settings.debug

    fun getGsonProvider(): Callable<Gson> = Callable { GsonHolder.gson }

    /** The server address; [ServiceFactory.decryptBody] also derives its key from it. */
    fun getBaseUrl(): String = SessionManager2.instance.baseUrl

    companion object {
        @JvmStatic
        val instance: ClientConfig by lazy { ClientConfig() }

        @JvmStatic
        fun instanceLazy(): ClientConfig = instance
    }
}
