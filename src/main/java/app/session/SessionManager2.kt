package app.session

import app.ads.model2.AppInfo

/**
 * Process-wide session settings of the ad SDK: the app info pushed at start, the server addresses,
 * the debug switch and the session status (0 = active, otherwise failed / quiet).
 */
class SessionManager2 private constructor() {

    /** App info pushed by [applyState]. */
    lateinit var currentState: AppInfo
        private set

    var baseUrl: String = ""

    var userName: String = ""

    var lastMessage: String = ""
        private set

    @Volatile
    private var enabled: Boolean = false

    @Volatile
    private var status: Int = STATUS_ACTIVE

    val isDebugEnabled: Boolean get() = enabled

    fun applyState(info: AppInfo) {
        currentState = info
    }

    fun saveLastMessage(message: String) {
        lastMessage = message
    }

    fun isEnabled(): Boolean = enabled

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun getStatus(): Int = status

    fun setStateFromBoolean(active: Boolean) {
        status = if (active) STATUS_ACTIVE else STATUS_FAILED
    }

    fun setActive(active: Boolean) {
        setStateFromBoolean(active)
    }

    fun isCurrentStateFailed(): Boolean = status != STATUS_ACTIVE

    /** Remote switches read by the SDK initialisers. */
    class RemoteSettings private constructor() {
        fun isDebug(): Boolean = SessionManager2.getInstance().isEnabled()

        companion object {
            private val settings by lazy { RemoteSettings() }

            @JvmStatic
            fun getInstance(): RemoteSettings = settings
        }
    }

    companion object {
        private const val STATUS_ACTIVE = 0
        private const val STATUS_FAILED = 1

        private val manager by lazy { SessionManager2() }

        @JvmStatic
        fun getInstance(): SessionManager2 = manager

        @JvmStatic
        fun get(): SessionManager2 = manager

        fun instance(): SessionManager2 = manager

        @get:JvmName("instanceValue")
        val instance: SessionManager2 get() = manager
    }
}
