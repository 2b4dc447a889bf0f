/*
 * Holds one process-wide session object: user fields, the last message, a timeout, a resume flag,
 * and enabled and loading state, all reached through getters, setters and flows. applyState is the
 * main entry point. It does nothing once the resume flag is true; otherwise it stores the config,
 * raises the flag, deactivates the delegate and loads a persisted timeout if none is set.
 * isSessionExpired compares the cached time drift against that timeout. Status is published three
 * ways: statusFlow, which markReady feeds and takeFirstFlow reads; a LiveData that mirrors the
 * resume flag; and a loading flow that setEnabled updates.
 */
package app.session

import ad.util.lazy.SynchronizedLazy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ads.model2.AppInfo
import app.bundle.Callback2
import app.codec.decode.decodeString
import app.config.store2.TimeCache
import app.config.store2.TimeCache2
import app.core.task.TaskRegistry
import app.data.storage.MmkvStore
import app.events.tasks.core.StateHolder
import app.session.AdConfig
import com.jra.crypto.NativeStringDecryptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import app.settings2.Settings2 as RomIdentity

/**
 * The private constructor means the only instance is the one created through the companion's
 * instance property.
 */
class BackoffAction private constructor() : SynchronizedLazy<ListFragment>(), ListFragment {

    private var userId: String = ""
    private var userName: String = NativeStringDecryptor.decrypt(byteArrayOf(), 77)

    private var userToken: String = ""

    private var lastMessage: String = ""

    private val statusFlow = MutableStateFlow<Any>(Unit)

    /**
     * Starts as an EmptyAppConfig until applyState or setCurrentState replaces it.
     */
    private var currentState: AppInfo = EmptyAppConfig()

    /**
     * The LiveData is built on the first getStatus call, and only then does it start a coroutine
     * that copies each resume flag value into it. Any error during collection is swallowed, so the
     * LiveData simply stops updating.
     */
    private val statusLazy = lazy {
        MutableLiveData(false).also { liveData ->
            scope.launch {
                try {
                    resumeFlag.holder().toFlow().collect { liveData.value = it }
                } catch (_: Throwable) {}
            }
        }
    }

    private val loadingState: StateHolder<Boolean> = StateHolder()

    private var pageIndex: Int = 1

    private var isEnabled: Boolean = true

    private var isDebugEnabled: Boolean = false

    private var debugFlow: Callback2<Boolean>? = null

    private var timestamp: Long = 1000L

    /**
     * Zero means no timeout is set. In that case applyState tries the stored value, and
     * isSessionExpired uses its 24-hour default.
     */
    private var timeoutMinutes: Long = 0L

    private val resumeFlag = StateHolder<Boolean>()

    private var interval: Int = 1
    private var retryCount: Int = 0
    private var state: Int = 1


    override fun getPackageName(): ListFragment = ListFragmentImpl()

    override val scope: CoroutineScope
        get() = networkType.scope

    override fun setActive(active: Boolean) {
        networkType.setActive(active)
    }


    fun setMessage(message: String) = saveLastMessage(message)
    /**
     * The value goes to the optional debug callback and to loadingState, so collectors of
     * getLoadingFlow see the change.
     */
    fun setEnabled(enabled: Boolean) {
        this.isEnabled = enabled
        debugFlow?.accept(enabled)
        loadingState.update(enabled)
    }

    fun isEnabled(): Boolean = isEnabled

    /**
     * Writes a header line, then one line per registry entry with its key and value, then a
     * closing line.
     */
    fun logPlaylist() {
        TaskRegistry.getInstance().items.let { items ->
            RomIdentity.debug(
                NativeStringDecryptor.decrypt(byteArrayOf(), 199),
                NativeStringDecryptor.decrypt(byteArrayOf(), 52)
            )
            items.forEach { item ->
                RomIdentity.debug(
                    NativeStringDecryptor.decrypt(byteArrayOf(), 21),
                    "[${item.key}${decodeString(byteArrayOf(), 165)}${item.value})"
                )
            }
            RomIdentity.debug(
                NativeStringDecryptor.decrypt(byteArrayOf(), 149),
                NativeStringDecryptor.decrypt(byteArrayOf(), 165)
            )
        }
    }

    fun getLastMessage(): String = if (lastMessage.isNotEmpty()) lastMessage else ""


    @Deprecated("debugFlow")
    fun getDebugFlow(): Callback2<Boolean>? = debugFlow
    fun getLoadingFlow(): Flow<Boolean> = loadingState.holder().toFlow()


    fun getStatus(): LiveData<Boolean> = statusLazy.value
    fun markReady() {
        statusFlow.value = true
    }

    fun setTimeoutMinutes(minutes: Long) {
        timeoutMinutes = minutes
        // Only positive values are logged; zero and negative values are stored silently.
        if (minutes > 0) {
            RomIdentity.debug(
                decodeString(byteArrayOf(), 221),
                NativeStringDecryptor.decrypt(byteArrayOf(), 139) + minutes
            )
        }
    }

    // True once the time drift reaches the configured timeout (24 hours when none is set).
    fun isSessionExpired(): Boolean {
        val drift: Long = TimeCache.getTimeDrift()
        // Values of 1 or less also fall back to 24 hours. For example, 30 minutes gives 1,800,000
        // ms, while 1 minute gives 86,400,000 ms.
        val timeoutLimit: Long? = if (timeoutMinutes > 1L) {
            timeoutMinutes
        } else {
            null
        }
        val timeoutMs: Long = (timeoutLimit
            ?.let { val m = java.util.concurrent.TimeUnit.MINUTES.toMillis(it); m }
            ?: java.util.concurrent.TimeUnit.HOURS.toMillis(24L))

        // A drift exactly equal to the limit already counts as expired.
        return drift >= timeoutMs
    }

    // First value set through markReady; the initial Unit is skipped.
    fun takeFirstFlow(): Flow<Boolean> = statusFlow
        .filter { it is Unit == false }
        .take(1)
        .map { it as Boolean }

    fun applyState(cfg: AppInfo) {
        // Within this class the resume flag is only ever set to true, so after the first
        // successful call, later calls return here and leave currentState unchanged.
        if (isResumed()) return

        RomIdentity.debug(
            decodeString(byteArrayOf(), 113),
            NativeStringDecryptor.decrypt(byteArrayOf(), 142)
        )

        currentState = cfg

        TimeCache2.instance.ensurePrimary()
        // Raising the flag reaches getResumeFlow collectors and the status LiveData, and it also
        // makes later isResumed checks return true.
        resumeFlag.update(true)
        setActive(false)

        // The persisted timeout is read only when none is set in memory. Stored values of 0 or
        // less are ignored, and a failed read is logged as a warning, leaving the timeout at 0.
        if (timeoutMinutes == 0L) {
            try {
                val stored = MmkvStore.instance.getLong(NativeStringDecryptor.decrypt(byteArrayOf(), 4), 0L)
                if (stored > 0) setTimeoutMinutes(stored)
            } catch (e: Exception) {
                RomIdentity.warn(decodeString(byteArrayOf(), 33), decodeString(byteArrayOf(), 18), e)
            }
        }

        RomIdentity.debug(
            decodeString(byteArrayOf(), 40),
            NativeStringDecryptor.decrypt(byteArrayOf(), 84)
        )
    }

    fun setTimeoutAndSave(minutes: Long) {
        setTimeoutMinutes(minutes)
        // Memory keeps the raw value, but storage clamps it at zero. So -5 stays -5 here but is
        // saved as 0, which applyState later ignores.
        MmkvStore.instance.putLong(NativeStringDecryptor.decrypt(byteArrayOf(), 4), minutes.coerceAtLeast(0))
    }


    fun getState(): Int = state

    fun setInterval(value: Int) {
        this.interval = value
    }

    fun getUserId(): String = userId
    fun getInterval(): Int = interval

    fun getRetryCount(): Int = retryCount
    fun getCurrentState(): AppInfo = currentState
    fun getUserToken(): String = userToken

    fun setUserName(value: String) {
        this.userName = value
    }

    fun getUserName(): String = userName

    fun getTimeoutMinutes(): Long = timeoutMinutes

    fun setPageIndex(value: Int) {
        this.pageIndex = value
    }

    fun getMessage(): String = getLastMessage()

    fun setCurrentState(value: AppInfo) {
        this.currentState = value
    }

    fun saveLastMessage(message: String) {
        // The session key on AdConfig is set before the local field, so both end up holding the
        // same message.
        AdConfig.getInstance().setSessionKey(message)
        this.lastMessage = message
    }

    fun setRetryCount(value: Int) {
        this.retryCount = value
    }

    fun getResumeFlow(): Flow<Boolean> = resumeFlag.holder().asFlow()

    /**
     * A missing result or a failed result both read as false.
     */
    fun isResumed(): Boolean = resumeFlag.lastResult()?.getOrNull() ?: false

    fun setUserId(value: String) {
        this.userId = value
    }

    fun setState(value: Int) {
        // Values outside 0..2 are dropped silently; for example, setState(3) keeps the previous
        // state.
        if (value in 0..2) {
            this.state = value
        }
    }

    fun setTimestamp(value: Long) {
        this.timestamp = value
    }

    fun setStateFromBoolean(value: Boolean) {
        setState(if (value) 1 else 0)
    }

    fun getResumeFlag(): StateHolder<Boolean> = resumeFlag
    fun getTimestamp(): Long = timestamp

    fun getPageIndex(): Int = pageIndex


    @Deprecated("debugFlow")
    fun replaceDebugFlow(flow: Callback2<Boolean>): Callback2<Boolean>? {
        // Returns the callback it replaces, so the caller can put it back later.
        val prev: Callback2<Boolean>? = debugFlow
        debugFlow = flow
        return prev
    }

    fun setUserToken(value: String) {
        this.userToken = value
    }

    fun setDebugEnabled(enabled: Boolean) {
        this.isDebugEnabled = enabled
    }

    fun isDebugEnabled(): Boolean = isDebugEnabled


    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first accesses still create only
         * one instance.
         */
        private val instanceLazy = lazy { BackoffAction() }

        @JvmField
        val LOG_TAG = decodeString(byteArrayOf(), 203)

        val instance: BackoffAction
            get() = instanceLazy.value
    }
}
