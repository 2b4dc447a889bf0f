/*
 * Tracks downloads per URL by storing a DownloadManager id in CacheStore under a key derived from
 * the URL. startDownload looks that key up and either enqueues a new download and saves its id, or
 * reads the existing download's row and passes it to handleCompletion. fetchDownloadRecord does
 * the same lookup but returns the record as a Single instead of acting on it. Both paths build the
 * key through buildKey, so they read the same entry for the same URL.
 */
package app.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import app.binding.PageDownloader
import app.binding.webview.PageDataProvider
import app.codec.decode.decodeString
import app.data.dao.CacheStore
import app.lifecycle.AppContextHolder
import app.logging.Logger2 as Logger
import com.jra.crypto.NativeStringDecryptor
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DownloadHelper {
    // decrypted at runtime
    @JvmField
    val logTag = decodeString(byteArrayOf(), 183)
    @JvmField
    val promptText = NativeStringDecryptor.decryptToString(byteArrayOf(), 188)

    /**
     * Chains the key lookup into a DownloadManager query. A stored value that does not parse as a
     * number becomes id 0.
     */
    fun fetchDownloadRecord(url: String): Single<PageDataProvider.PageInfo> {
        val key = buildKey(url)
        return CacheStore.getRxStore()
            .fetchEntry(key)
            .flatMap { resultHashCode ->
                fetchRecordSingle(resultHashCode)
            }
    }

    /**
     * Acts only on a successful status. It passes the URI read from the download's row to
     * PageDownloader, not the original request URL. The id parameter is not read here.
     */
    fun handleCompletion(id: Long, pageInfo: PageDataProvider.PageInfo) {
        // 8 == DownloadManager.STATUS_SUCCESSFUL
        if (pageInfo.type == 8) {
            PageDownloader.getDownloader().download(getAppContext(), pageInfo.url)
        }
    }

    /**
     * fromCallable delays the DownloadManager query until the returned Single is subscribed.
     */
    private fun fetchRecordSingle(it: String): SingleSource<PageDataProvider.PageInfo> {
        // the stored value is the DownloadManager id as a decimal string
        val id = it.toLongOrNull() ?: 0L
        return Single.fromCallable {
            getDownloadRecord(id)
        }
    }

    /**
     * Subscribes once and returns without waiting. An empty stored value starts a new download. A
     * positive id reuses the existing download, so a stored "42" queries id 42 and calls
     * handleCompletion. Any other value, such as "abc" or "0", only logs an error. Errors in the
     * chain are printed and not rethrown.
     */
    fun startDownload(url: String) {
        val newUrl = buildKey(url)

        CacheStore.getRxStore()
            .fetchEntry(newUrl)
            .doOnSuccess { id ->
                    if (id.length == 0) {
                        val newId = downloadFile(url, newUrl)
                        getLogger().fatal(
                            NativeStringDecryptor.decryptToString(byteArrayOf(), 205) + newUrl +
                                    decodeString(byteArrayOf(), 206) + url +
                                    decodeString(byteArrayOf(), 205)
                                    + newId
                        )
                        // The toast is posted to the main thread because the store callback may
                        // run on another thread.
                        GlobalScope.launch(Dispatchers.Main) {
                            val toast =
                                Toast.makeText(
                                    getAppContext(),
                                    NativeStringDecryptor.decryptToString(byteArrayOf(), 251),
                                    Toast.LENGTH_SHORT
                                )
                            toast.show()
                        }
                    } else {
                        val id2 = id.toLongOrNull() ?: 0L

                        // Ids of zero or below, including unparsable values mapped to 0, skip the
                        // query and fall through to the error log.
                        if (id2 > 0) {
                            val record = getDownloadRecord(id2)
                            getLogger().trace(
                                decodeString(byteArrayOf(), 139) +
                                        record + decodeString(byteArrayOf(), 210) + newUrl +
                                        decodeString(byteArrayOf(), 117)
                                        + url + NativeStringDecryptor.decryptToString(byteArrayOf(), 15) + id
                            )

                            handleCompletion(id2, record)
                            return@doOnSuccess
                        }

                        getLogger().errorSimple(
                            NativeStringDecryptor.decryptToString(byteArrayOf(), 101) + newUrl +
                                    NativeStringDecryptor.decryptToString(byteArrayOf(), 115) + url + decodeString(byteArrayOf(), 198)
                                    + id
                        )
                    }
            }
            .subscribeBy(onError = { it.printStackTrace() })
    }

    /**
     * The URL is hex-encoded and combined with a fixed prefix, so the same URL always maps to the
     * same cache key.
     */
    private fun buildKey(url: String): String {
        val newUrl = CacheStore.composeKey(
            NativeStringDecryptor.decryptToString(byteArrayOf(), 248),
            CacheStore.encodeHex(url)
        )
        return newUrl
    }

    private fun getAppContext(): Context =
        AppContextHolder.getApplication()

    private fun getDownloadManager(): DownloadManager =
        getAppContext().getSystemService(
            Context.DOWNLOAD_SERVICE
        ) as DownloadManager

    /**
     * Creates the public Downloads directory if it is missing, then enqueues the request. The new
     * id is written to CacheStore before returning, so a later startDownload for the same URL
     * takes the existing-id branch.
     */
    private fun downloadFile(url: String, newUrl: String): Long {
        val fileName = getFileNameFromUrl(url)
        val downloadsDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        )
        if (!downloadsDir.exists()) {
            downloadsDir.mkdirs()
        }
        val uri = Uri.parse(url)
        val request = DownloadManager.Request(uri).apply {
            setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
            setTitle(NativeStringDecryptor.decryptToString(byteArrayOf(), 239) + newUrl + "]")
            setDescription(NativeStringDecryptor.decryptToString(byteArrayOf(), 159))
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        }
        val newId = getDownloadManager().enqueue(request)
        CacheStore.putString(newUrl, newId.toString())
        return newId
    }

    /**
     * Returns the text after the last '/' that comes before the first '?'. For "h/a/b.zip?x=1" the
     * last slash is at index 3 and '?' at 8, giving "b.zip". With no slash, index -1 becomes 0, so
     * "f.bin?q" gives "f.bin". A URL ending in '/' gives "".
     */
    fun getFileNameFromUrl(url: String): String {
        if (url.isEmpty()) return ""

        var queryIndex = -1
        var slashIndex = -1
        for (i in 0 until url.length) {
            val ch = url[i]
            if (ch == '/') {
                slashIndex = i
            } else if (ch == '?') {
                queryIndex = i
                break
            }
        }

        if (queryIndex != -1) {
            slashIndex += 1
            return url.substring(slashIndex, queryIndex)
        }

        return url.substring(slashIndex + 1)
    }

    fun getLogger() = Logger.getLogger(decodeString(byteArrayOf(), 191))

    /**
     * Returns status 0 and an empty URI when no row matches the id. A missing column yields 0 or
     * "", and a null URI string becomes "". use closes the cursor on every path, including the
     * early return.
     */
    fun getDownloadRecord(id: Long): PageDataProvider.PageInfo {
        val query = DownloadManager.Query().apply { setFilterById(id) }
        val cursor = getDownloadManager().query(query)
        val record = cursor.use {
            if(!cursor.moveToFirst()) return@use PageDataProvider.PageInfo(0, "")

            val statusIdx = it.getColumnIndex(
                NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    16
                )
            )
            val status = if (statusIdx != -1) it.getInt(statusIdx) else 0
            val uriIdx = it.getColumnIndex(
                NativeStringDecryptor.decryptToString(byteArrayOf(), 152)
            )
            val uriValue = if (uriIdx != -1) it.getString(uriIdx) else ""
            PageDataProvider.PageInfo(status, uriValue ?: "")
        }
        return record
    }
}

// CacheStore's names for what this file calls getRxStore / fetchEntry / composeKey.
private fun CacheStore.getRxStore(): CacheStore.RxKvStore = rx()

private fun CacheStore.RxKvStore.fetchEntry(key: String): Single<String> = getStringRx(key)

private fun CacheStore.composeKey(store: String, key: String): String = buildKey(store, key)
