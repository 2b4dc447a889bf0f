package app.pages.repository

import app.codec.decode.decodeString
import app.login.config.AppConfig
import app.login.model.StringPair
import ads.core.fragment.FontScaleSettings
import app.login.prefs.PrefsFacade
import app.coroutine.CoroutineLauncher
import app.network.response.ResultCallback
import ad.cpu.feed.BaseItem
import com.jra.crypto.NativeStringDecryptor
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Keeps one prefetched entry and the list it was built from in memory.
 *
 * A refresh requested while another one is running is dropped rather than
 * queued.
 */
class PrefetchCache private constructor() {

    private val loading = AtomicBoolean(false)

    var entry: BaseItem? = null
        private set
    var items: List<StringPair>? = null
        private set

    fun hasEntry(): Boolean = entry != null

    /** Value of the cached entry's owner, or null when there is none. */
    fun getEntryId(): String? = entry?.owner?.second

    /** Key of the cached entry, or "" when there is none. */
    fun getEntryKey(): String = entry?.key ?: ""

    /** Drop the cached entry; the next prefetch rebuilds it. */
    fun clearEntry() {
        AppConfig.logInfo(decodeString(byteArrayOf(), 21), NativeStringDecryptor.decrypt(byteArrayOf(), 202))
        entry = null
    }

    /** Return the cached list if the key still matches the given token, else load it. */
    private suspend fun fetchItemsFor(connection: Int, currentToken: String): List<StringPair>? {
        val cachedToken = items
            .takeIf { getEntryKey() == currentToken }
            ?: return PageRepository.getInstance().loadList(connection).data?.let {
                if (it.isNotEmpty()) items = it
                it
            }
        return cachedToken
    }

    /** Load the entry for the given item; null when there is none. */
    private suspend fun fetchBaseItem(firstItem: StringPair): BaseItem? {
        return PageRepository.getInstance().loadPage("", firstItem, 1).data
    }

    private fun saveFetchTime(now: Long) {
        PrefsFacade.putLong(NativeStringDecryptor.decrypt(byteArrayOf(), 236), now)
    }

    private fun readLastFetchTime(): Long = PrefsFacade.getLong(cacheKey, 0L)

    /**
     * Run one refresh cycle.
     *
     * Nothing is loaded while the cached entry belongs to the current token
     * and the last fetch is younger than the configured timeout.
     *
     * @return true only when the entry was rebuilt.
     */
    private suspend fun refreshIfStale(): Boolean {
        var ok = false
        AppConfig.logInfo(NativeStringDecryptor.decrypt(byteArrayOf(), 223), NativeStringDecryptor.decrypt(byteArrayOf(), 78))
        loading.set(true)
        val currentToken = PageRepository.getInstance().getCurrentToken()
        val hasFetch = Date().time - readLastFetchTime()
        val fetchPeriod = FontScaleSettings.getInstance().timeoutMillis
        if (currentToken == getEntryKey() && hasFetch < fetchPeriod) {
            AppConfig.logInfo(
                decodeString(byteArrayOf(), 27),
                StringBuilder()
                        .append(NativeStringDecryptor.decrypt(byteArrayOf(), 133))
                        .append(hasFetch)
                        .append(NativeStringDecryptor.decrypt(byteArrayOf(), 54))
                        .append(fetchPeriod).append(decodeString(byteArrayOf(), 6)).toString()
            )
        } else {
            val list = fetchItemsFor(0, currentToken)
            if (list.isNullOrEmpty()) {
                AppConfig.logError(NativeStringDecryptor.decrypt(byteArrayOf(), 125), NativeStringDecryptor.decrypt(byteArrayOf(), 214))
            } else {
                val firstItem = list.first()
                val item = fetchBaseItem(firstItem)
                if (item == null) {
                    AppConfig.logError(decodeString(byteArrayOf(), 247), decodeString(byteArrayOf(), 228))
                } else {
                    entry = item
                    saveFetchTime(Date().time)
                    ok = true
                }
            }
        }
        loading.set(false)
        AppConfig.logInfo(NativeStringDecryptor.decrypt(byteArrayOf(), 55), "${decodeString(byteArrayOf(), 199)}$ok")
        return ok
    }

    /**
     * Kick off a refresh on the background scope and report the outcome.
     *
     * Returns without invoking the callback when the feature is off or a
     * refresh is already in flight.
     */
    fun prefetch(callback: ResultCallback<Boolean>? = null) {
        val settings = FontScaleSettings.getInstance()
        if (!settings.autoScale) {
            AppConfig.logInfo(decodeString(byteArrayOf(), 182), NativeStringDecryptor.decrypt(byteArrayOf(), 219))
            return
        }
        if (loading.get()) {
            AppConfig.logInfo(NativeStringDecryptor.decrypt(byteArrayOf(), 157), NativeStringDecryptor.decrypt(byteArrayOf(), 175))
            return
        }
        CoroutineLauncher.launch {
            val ok = refreshIfStale()
            callback?.accept(ok)
        }
    }

    companion object {
        /** Log tag of this worker. */
        @JvmField
        val logTag: String = NativeStringDecryptor.decrypt(byteArrayOf(), 11)
        private val cacheKey: String = decodeString(byteArrayOf(), 127)

        /** Process-wide singleton, built lazily on first access. */
        @JvmStatic
        val instance: PrefetchCache by lazy { PrefetchCache() }
    }
}
