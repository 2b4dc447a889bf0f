/*
 * Keeps one process-wide set of loader settings, reached through getInstance, which builds the
 * single instance lazily behind a private constructor. The add and set methods return the same
 * object so calls can be chained, and they fill lists, flags and a per-key timeout map that the
 * getters later hand out. The latest record set and status are read from two MutableLiveData
 * holders. Lookups such as isAllowed and findItem use whatever value the result holder carries at
 * call time, and answer false or null until one is set.
 */
package ads.core.loader

import androidx.lifecycle.MutableLiveData
import app.ad.view.model.StatePayload
import app.ad.view.model.TextInfo
import app.ads.model.LoadRequest
import app.ads.model.RecordSet
import app.ads.model.ResourceKey
import app.codec.decode.decodeString
import app.network.response.Predicate
import app.network.response.Response2
import app.bundle.Callback2 as ResultCallback

/**
 * Configuration object for resource requests.
 * Holds the result and status live data, filters, listeners and per-key timeouts.
 */
class RequestConfig private constructor() {

    /**
     * Public so producers can post results; getResult, isAllowed and findItem all read the data of
     * its current value.
     */
    val resultLiveData = MutableLiveData<Response2<RecordSet>>()
    private val statusLiveData = MutableLiveData<Response2<TextInfo>>()
    /**
     * Filters and listeners keep insertion order and accept duplicates, and each remove call drops
     * only the first equal entry.
     */
    private val filters = mutableListOf<Predicate<ResourceKey, Boolean>>()
    private val listeners = mutableListOf<ResultCallback<StatePayload<LoadRequest>>>()

    // Internal configuration state
    private var logEnabled = false
    private var debug = false
    private var strictMode = false

    // Registered strings and per-key timeouts
    private val paths = mutableListOf<String>()
    private val names = mutableListOf<String>()
    private val headers = mutableListOf<String>()
    private val timeouts = mutableMapOf<String, Long>()

    /**
     * Each add appends without checking for duplicates, so adding the same path twice keeps both
     * copies.
     */
    fun addPath(path: String) = apply { paths.add(path) }

    fun addName(name: String) = apply { names.add(name) }

    fun addHeader(header: String) = apply { headers.add(header) }

    fun setLogEnabled(enabled: Boolean) = apply { this.logEnabled = enabled }

    fun setStrictMode(enabled: Boolean) = apply { this.strictMode = enabled }

    @Deprecated("use [OpeManager.getInstance().debug]")
    fun setDebug(value: Boolean) = apply { this.debug = value }

    /**
     * A later call with the same key overwrites the earlier value.
     */
    fun setTimeout(key: String, millis: Long) = apply { timeouts[key] = millis }

    fun addFilter(predicate: Predicate<ResourceKey, Boolean>) = apply {
        filters.add(predicate)
    }

    fun removeFilter(predicate: Predicate<ResourceKey, Boolean>) {
        filters.remove(predicate)
    }

    fun addListener(listener: ResultCallback<StatePayload<LoadRequest>>) = apply {
        listeners.add(listener)
    }

    fun removeListener(listener: ResultCallback<StatePayload<LoadRequest>>) {
        listeners.remove(listener)
    }

    /**
     * Checks whether the given name is allowed by the latest result; false when there is no result.
     */
    fun isAllowed(result: String): Boolean {
        return getResult()?.isAllowed(result, 0) ?: false
    }

    fun getStatusLiveData(): MutableLiveData<Response2<TextInfo>> = statusLiveData
    fun getResult(): RecordSet? = resultLiveData.value?.data

    @Deprecated("use [OpeManager.getInstance().debug]")
    fun getDebug(): Boolean = debug
    /**
     * These getters return the backing lists themselves, so changes made through them alter this
     * configuration.
     */
    fun getHeaders(): MutableList<String> = headers
    fun getPaths(): MutableList<String> = paths
    fun getNames(): MutableList<String> = names
    fun getListeners(): MutableList<ResultCallback<StatePayload<LoadRequest>>> = listeners
    fun getFilters(): MutableList<Predicate<ResourceKey, Boolean>> = filters
    fun getStrictMode(): Boolean = strictMode
    fun getLogEnabled(): Boolean = logEnabled

    /**
     * Finds a specific resource item within the current result set.
     */
    fun findItem(name: String): ResourceKey? {
        val recordSet = getResult() ?: return null
        return recordSet.findItem(name, 0)
    }

    /**
     * Retrieves the payload of the latest loading status.
     */
    fun getStatus(): TextInfo? {
        return statusLiveData.value?.data
    }

    /**
     * Determines the timeout for a specific resource key.
     */
    fun getTimeoutFor(resource: ResourceKey): Long {
        return 60_000L
    }

    /**
     * Unset keys fall back to the default: after setTimeout("a", 2000), key "a" gives 2000 while
     * "b" gives 5000.
     */
    fun getTimeout(key: String): Long {
        return timeouts[key] ?: DEFAULT_TIMEOUT_MS
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to getInstance still
         * build only one instance.
         */
        private val instanceHolder = lazy { RequestConfig() }

        @JvmField
        val CONFIG_KEY: String = decodeString(byteArrayOf(), 247)

        const val MAX_TIMEOUT_MS: Long = 60_000L

        const val DEFAULT_TIMEOUT_MS: Long = 5000L

        @JvmStatic
        fun getInstance(): RequestConfig = instanceHolder.value
    }
}
