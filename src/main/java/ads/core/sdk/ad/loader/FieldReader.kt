/*
 * Wraps a lazily created ad loader behind one shared instance and forwards each AdLoader call to
 * it through getOrCreate(). The companion object builds a single FieldReader on first access, and
 * every caller reaches the same object through several accessor names. Results of requestLoad go
 * first to the caller's callback and then to each listener registered with RequestConfig, while
 * tryLoad-based calls reach only the caller. The helper methods turn a key plus options into a
 * LoadRequest and then call requestLoad or tryLoad, and several further methods are only alternate
 * names for those helpers.
 */
package ads.core.sdk.ad.loader

import app.codec.decode.decodeString
import app.ads.config2.GlobalConfig
import app.ads.host.ActivityHost
import app.ads.host.ViewGroupHost
import ads.core.loader.host.ActivityHost as AdHost
import ads.core.loader.host.CloseListener
import ads.core.loader.AdLoader
import ads.core.loader.RequestConfig
import app.ui.fontscale.request.RequestLoader as AdLoaderImpl
import app.ad.view.model.BaseStateView as LoadedAd
import app.ad.view.model.StatePayload
import app.ads.model.LoadRequest
import ads.core.loader.view.ViewProvider
import app.network.response.Response2
import app.bundle.Callback2 as ResultCallback
import app.util.lazy.LazyValue
import ad.util.lazy.AdException as AdLoadException
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.jra.crypto.NativeStringDecryptor

/**
 * The private constructor leaves the companion's singleton as the only way to get an instance.
 */
class FieldReader private constructor() : LazyValue<AdLoader>(), AdLoader {

    /**
     * Supplies the concrete loader that every method below reaches through getOrCreate().
     */
    override fun create(): AdLoader {
        return AdLoaderImpl()
    }

    override fun load() {
        this.getOrCreate().load()
    }

    override fun requestLoad(
        request: LoadRequest,
        host: AdHost,
        callback: ResultCallback<StatePayload<LoadRequest>>,
    ): CloseListener {
        GlobalConfig.logDebug(
            NativeStringDecryptor.decrypt(byteArrayOf(), 48),
            NativeStringDecryptor.decrypt(byteArrayOf(), 155) + request
        )
        // The wrapping lambda reads the global listener list on every result rather than once per
        // request, so a listener registered after the request still receives later results; if the
        // caller's callback throws, the global listeners do not see that result.
        return this.getOrCreate()
            .requestLoad(request, host) { m: StatePayload<LoadRequest> ->
                // Forward to the caller first, then to every globally registered listener.
                callback.accept(m)
                val iterator: Iterator<ResultCallback<StatePayload<LoadRequest>>> =
                    RequestConfig.getInstance().getListeners().iterator()

                while (iterator.hasNext()) {
                    val consumer: ResultCallback<StatePayload<LoadRequest>> = iterator.next()
                    consumer.accept(m)
                }
            }
    }

    override fun tryLoad(request: LoadRequest, callback: ResultCallback<StatePayload<LoadRequest>>): Boolean {
        GlobalConfig.logDebug(
            decodeString(byteArrayOf(), 138),
            decodeString(byteArrayOf(), 19) + request.key
        )
        // The callback goes straight to the inner loader, so unlike requestLoad the RequestConfig
        // listeners are not told of these results.
        return this.getOrCreate().tryLoad(request, callback)
    }

    override fun setSource(source: String) {
        this.getOrCreate().setSource(source)
    }

    override fun pause() {
        this.getOrCreate().pause()
    }

    override fun resume() {
        this.getOrCreate().resume()
    }

    override fun refresh() {
        this.getOrCreate().refresh()
    }

    override fun release() {
        this.getOrCreate().release()
    }

    /**
     * Logs the key, then returns the inner loader's status unchanged; hasPendingLoad reads this
     * value.
     */
    override fun getStatus(placementKey: String): Int {
        GlobalConfig.logDebug(
            NativeStringDecryptor.decrypt(byteArrayOf(), 109),
            StringBuilder().append(decodeString(byteArrayOf(), 79)).append(placementKey).toString()
        )
        return this.getOrCreate().getStatus(placementKey)
    }

    override fun isLoaded(placementKey: String): Boolean {
        return this.getOrCreate().isLoaded(placementKey)
    }

    @Throws(AdLoadException::class)
    override fun createView(context: Context, placementKey: String): Response2<LoadedAd> {
        val tag: String = decodeString(byteArrayOf(), 75)
        GlobalConfig.logDebug(
            tag,
            StringBuilder().append(decodeString(byteArrayOf(), 200)).append(placementKey).toString()
        )
        return this.getOrCreate().createView(context, placementKey)
    }

    /**
     * Preloads with a callback whose only effect is to log each result.
     */
    fun preloadAndLog(key: String): Boolean {
        return this.preload(key) { m: StatePayload<LoadRequest> ->
            this.logEvent(m)
        }
    }

    private fun logEvent(m: StatePayload<LoadRequest>) {
        GlobalConfig.logDebug(
            decodeString(byteArrayOf(), 196),
            decodeString(byteArrayOf(), 60) + m
        )
    }

    /**
     * The request carries only the key, with no host or lifecycle owner, and goes through tryLoad,
     * so only this callback is notified.
     */
    fun preload(key: String, callback: ResultCallback<StatePayload<LoadRequest>>): Boolean {
        GlobalConfig.logDebug(
            NativeStringDecryptor.decrypt(byteArrayOf(), 170),
            StringBuilder().append(decodeString(byteArrayOf(), 215)).append(key).toString()
        )
        return this.getOrCreate().tryLoad(LoadRequest(key), callback)
    }

    fun loadConfigured(key: String, host: AdHost, lifecycleOwner: LifecycleOwner, listener: ResultCallback<LoadRequest>, callback: ResultCallback<StatePayload<LoadRequest>>): CloseListener {
        val loadRequest: LoadRequest = LoadRequest(key, lifecycleOwner)
        // The listener receives the new request before loading starts, so it can change the
        // request's fields before requestLoad sends it on.
        listener.accept(loadRequest)
        return this.requestLoad(loadRequest, host, callback)
    }

    fun loadWithOptions(
        index: String,
        host: AdHost,
        lifecycle: LifecycleOwner? = null,
        creator: ViewProvider? = null,
        count: Int = 320,
        type: Int = 0,
        callback: ResultCallback<StatePayload<LoadRequest>>,
    ): CloseListener {
        // With only a key, host and callback given, the request gets count 320 and priority 0, and
        // lifecycle and provider stay null.
        val loadRequest: LoadRequest = LoadRequest(index, lifecycle, creator)
        loadRequest.count = count
        loadRequest.priority = type
        return this.requestLoad(loadRequest, host, callback)
    }

    fun showInContainer(key: String, group: ViewGroup, lifecycle: LifecycleOwner, callback: ResultCallback<StatePayload<LoadRequest>>): CloseListener {
        // The container is wrapped as a host so the request takes the same requestLoad path,
        // global listeners included.
        return this.requestLoad(LoadRequest(key, lifecycle), ViewGroupHost(group), callback)
    }

    fun showInActivity(key: String, activity: Activity, lifecycle: LifecycleOwner, callback: ResultCallback<StatePayload<LoadRequest>>): CloseListener {
        // Same as showInContainer, but the activity is wrapped as the host.
        return this.requestLoad(LoadRequest(key, lifecycle), ActivityHost(activity), callback)
    }

    fun hasPendingLoad(placementKey: String): Boolean {
        // Only a status above zero counts as pending: status 2 gives true, while 0 or any negative
        // status gives false.
        return this.getStatus(placementKey) > 0
    }

    fun loadWithId(placementKey: String, timestamp: Long, callback: ResultCallback<StatePayload<LoadRequest>>): Boolean {
        val tag: String = NativeStringDecryptor.decrypt(byteArrayOf(), 72)
        val builder = StringBuilder()
        builder.append(decodeString(byteArrayOf(), 188)).append(placementKey)
        GlobalConfig.logDebug(
            tag,
            builder.append(NativeStringDecryptor.decrypt(byteArrayOf(), 12)).append(timestamp).toString()
        )
        val loader: AdLoader = this.getOrCreate()
        val request: LoadRequest = LoadRequest(placementKey)
        // The given timestamp is stored as the request's start time before the request goes to
        // tryLoad.
        request.startTime = timestamp
        return loader.tryLoad(request, callback)
    }

    // The names the app's screens call the facade by.
    fun controller(): FieldReader = this

    /**
     * Alias for the facade itself, like controller().
     */
    fun getLoader(): FieldReader = this

    /**
     * Instance-level property that returns this; the JVM getter is renamed so it does not clash
     * with the companion's accessors.
     */
    val instance: FieldReader
        @JvmName("self") get() = this

    /**
     * Adapts a callback of the network package's type to the type preload expects.
     */
    fun loadNamed(key: String, callback: app.network.response.ResultCallback<StatePayload<LoadRequest>>): Boolean {
        return preload(key) { m: StatePayload<LoadRequest> -> callback.accept(m) }
    }

    /**
     * Alias for preloadAndLog.
     */
    fun loadAndCheck(key: String): Boolean = preloadAndLog(key)

    /** The facade itself, under the call the browser page makes on the holder (holder.getInstance()). */
    @JvmName("holderInstance")
    fun getInstance(): FieldReader = this

    /** [loadWithOptions] under the name and argument names the browser page's banner calls. */
    fun loadInternal(
        controllerId: String,
        provider: AdHost,
        activity: LifecycleOwner? = null,
        extension: ViewProvider? = null,
        widthDp: Int = 320,
        callbackId: Int = 0,
        onEvent: ResultCallback<StatePayload<LoadRequest>>,
    ): CloseListener = loadWithOptions(controllerId, provider, activity, extension, widthDp, callbackId, onEvent)

    /**
     * Alias for showInContainer.
     */
    fun showInGroup(key: String, group: ViewGroup, lifecycle: LifecycleOwner, callback: ResultCallback<StatePayload<LoadRequest>>): CloseListener {
        return showInContainer(key, group, lifecycle, callback)
    }

    /**
     * Alias for loadConfigured, so the listener still sees the request before it loads.
     */
    fun loadWithListener(key: String, host: AdHost, lifecycleOwner: LifecycleOwner, listener: ResultCallback<LoadRequest>, callback: ResultCallback<StatePayload<LoadRequest>>): CloseListener {
        return loadConfigured(key, host, lifecycleOwner, listener, callback)
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still share one
         * instance.
         */
        private val singleton: FieldReader by lazy { FieldReader() }

        /**
         * Evaluated once, when the companion object is initialized.
         */
        @JvmField
        val TAG: String = NativeStringDecryptor.decrypt(byteArrayOf(), 219)

        /**
         * getInstance(), instance(), instance and holder all return this same lazily built object.
         */
        @JvmStatic
        fun getInstance(): FieldReader {
            return singleton
        }

        fun instance(): FieldReader = singleton

        val instance: FieldReader
            @JvmName("instanceValue") get() = singleton

        val holder: FieldReader
            get() = singleton
    }
}
