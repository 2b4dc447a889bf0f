/*
 * Holds one process-wide ad session configuration: identifiers, timeouts, cache expiry, flags, a
 * request-config store, and the listener and interceptor lists other code reads from it. Callers
 * reach the single instance through getInstance and then read or change its state with plain
 * getters and setters. updateConfig changes several fields in one step, after logging the new
 * values. Assigning a policy with setCurrentPolicy can move SessionManager2 out of its failed
 * state. postResult publishes results to observers of getResultLiveData from any thread.
 */
package app.session

import ad.config.model.ResultProvider
import ad.request.config.AdRequestConfig as RequestConfig
import ad.request.config.RequestConfigStore
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ads.model2.RequestBuilder
import app.ads.model2.TrackingRequest
import app.bundle.Callback2
import app.bundle.TaggedValue
import app.bundle.Transformer
import app.codec.decode.decodeString
import app.settings2.Settings2 as AdLogger
import app.ui.scale.TimingTracker
import com.jra.crypto.NativeStringDecryptor
import kotlin.jvm.JvmStatic

class AdConfig private constructor() {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so only one AdConfig is built, on the first
         * getInstance call.
         */
        private val INSTANCE by lazy { AdConfig() }
        @JvmField
        val LABEL_PRIMARY = decodeString(byteArrayOf(), 40)
        @JvmField
        val LABEL_SECONDARY = decodeString(byteArrayOf(), 169)
        @JvmField
        val LABEL_TERTIARY = NativeStringDecryptor.decryptToString(byteArrayOf(), 246)
        @JvmField
        val LABEL_QUATERNARY = decodeString(byteArrayOf(), 244)

        @JvmStatic
        fun getInstance(): AdConfig = INSTANCE

        @JvmStatic
        @Deprecated("use platformExtension", ReplaceWith("platformExtension.toponExtension"))
        fun deprecatedNoOp() {}
    }

    /**
     * addAdListener and addAdInterruptListener both append here, so the two kinds share one list.
     * Adding the same listener twice keeps two entries, and removeAdListener drops only the first
     * match.
     */
    private val listeners = mutableListOf<Transformer<RequestBuilder, TaggedValue>>()

    private val resultLiveData = MutableLiveData<TimingTracker>()

    private var flagEnabled: Boolean = false
    /**
     * Defaults until changed: 5000 ms request timeout and 30000 ms cache expiry.
     */
    private var requestTimeoutMs: Long = 5000L
    private var sessionKey: String = ""
    private var cacheExpiryMs: Long = 30000L
    private var appId: String = decodeString(byteArrayOf(), 134)
    private var adUnitName: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 193)
    @set:JvmName("updateCurrentPolicy")
    private var currentPolicy: ResultProvider? = null
        set(value) {
            // The comparison must happen before the assignment, because afterwards field always
            // equals value. It uses equals, so assigning an equal policy while failed leaves the
            // session inactive.
            val changed = field != value
            field = value
            // A changed policy reactivates a session that is currently in the failed state
            if (SessionManager2.getInstance().isCurrentStateFailed() && changed) {
                SessionManager2.getInstance().setActive(true)
            }
        }
    private var testMode: Boolean = false
    private var stringMapper: Transformer<String, String>? = null

    private val dispatcher = RequestConfigStore()

    /**
     * The list starts with one SessionInfoLogger, so it holds an entry even before any
     * addInterceptor call.
     */
    private val interceptors = mutableListOf<Callback2<TrackingRequest>>(SessionInfoLogger())

    private var enabled: Boolean = true

    fun setAdUnitName(name: String) { adUnitName = name }
    fun getAdUnitName(): String { return adUnitName }
    fun setSessionKey(key: String) { sessionKey = key }
    fun isEnabled(): Boolean { return enabled }
    fun getCacheExpiryMs(): Long { return cacheExpiryMs }
    fun isFlagEnabled(): Boolean { return flagEnabled }
    fun setCacheExpiryMs(cacheExpiryMs: Long) {
        this.cacheExpiryMs = cacheExpiryMs
    }
    fun setCurrentPolicy(p: ResultProvider?) { currentPolicy = p }
    fun getCurrentPolicy(): ResultProvider? { return currentPolicy }
    fun isTestMode(): Boolean { return testMode }
    fun getDispatcher(): RequestConfigStore { return dispatcher }
    fun getRequestTimeoutMs(): Long { return requestTimeoutMs }
    fun getSessionKey(): String { return sessionKey }
    fun setRequestTimeoutMs(ms: Long) { requestTimeoutMs = ms }
    fun setStringMapper(mapper: Transformer<String, String>?) { stringMapper = mapper }
    fun setEnabled(v: Boolean) { enabled = v }
    fun getResultLiveData(): LiveData<TimingTracker> = resultLiveData
    fun getInterceptors(): List<Callback2<TrackingRequest>> { return interceptors }

    fun setFlagEnabled(v: Boolean) { flagEnabled = v }
    fun setTestMode(enabled: Boolean) { testMode = enabled }

    /**
     * Returns this so several addInterceptor calls can be chained.
     */
    fun addInterceptor(interceptor: Callback2<TrackingRequest>): AdConfig {
        interceptors.add(interceptor)
        return this
    }

    fun setAppId(id: String) { appId = id }

    fun addAdListener(listener: Transformer<RequestBuilder, TaggedValue>): AdConfig {
        listeners.add(listener)
        return this
    }

    fun addAdInterruptListener(listener: Transformer<RequestBuilder, TaggedValue>): AdConfig {
        listeners.add(listener)
        return this
    }

    fun removeAdListener(listener: Transformer<RequestBuilder, TaggedValue>) {
        listeners.remove(listener)
    }

    /**
     * Returns a snapshot, so later add or remove calls do not change a list the caller is already
     * iterating.
     */
    fun getListenersCopy(): List<Transformer<RequestBuilder, TaggedValue>> {
        return listeners.toList()
    }

    /**
     * Passes through whatever the store currently holds, which may be null.
     */
    fun getDispatchResult(): RequestConfig? { return dispatcher.current() }

    /**
     * The enabled argument sets flagEnabled, not the enabled field that isEnabled reports.
     */
    fun updateConfig(
        enabled: Boolean,
        adUnitName: String,
        appId: String,
        requestTimeoutMs: Long
    ) {
        AdLogger.debug(tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 191), message = buildString {
            append(decodeString(byteArrayOf(), 78))
            append(enabled)
            append(decodeString(byteArrayOf(), 212)).append(adUnitName)
            append(decodeString(byteArrayOf(), 151)).append(appId)
            append(NativeStringDecryptor.decryptToString(byteArrayOf(), 130))
            append(requestTimeoutMs)
        })
        // Assignment follows the log call, so the logged values are the incoming ones.
        this.requestTimeoutMs = requestTimeoutMs
        this.appId = appId
        this.adUnitName = adUnitName
        this.flagEnabled = enabled
    }

    fun getAppId(): String { return appId }

    fun postResult(result: TimingTracker) {
        // LiveData allows setValue only on the main thread. Other threads use postValue, which
        // hands the value to the main thread later; several posts before it runs deliver only the
        // last one.
        if (Looper.myLooper() == Looper.getMainLooper()) resultLiveData.value = result else resultLiveData.postValue(result)
    }
    fun getStringMapper(): Transformer<String, String>? = stringMapper
    fun resolveKey(input: String): String { return "" }

    fun removeInterceptor(interceptor: Callback2<TrackingRequest>) {
        interceptors.remove(interceptor)
    }

    @Deprecated("use addAdInterruptListener2")
    fun addBooleanListener(listener: Transformer<RequestBuilder, Boolean>): AdConfig {
        // The wrapper is what gets stored, so passing the original Boolean listener to
        // removeAdListener does not match it.
        return addAdListener(BooleanListenerAdapter(listener))
    }

    class BooleanListenerAdapter(
        val f: Transformer<RequestBuilder, Boolean>
    ) : Transformer<RequestBuilder, TaggedValue> {
        override fun apply(x: RequestBuilder): TaggedValue {
            // A true result maps to TaggedValue.getDefault() and a false one to
            // TaggedValue.getEmpty().
            return if (f.apply(x)) TaggedValue.getDefault() else TaggedValue.getEmpty()
        }
    }
}
