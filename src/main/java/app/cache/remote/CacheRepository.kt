/*
 * Fetches feed data from a remote service and keeps lists of book entries as JSON files on disk.
 * Each network method runs on the IO dispatcher and returns an error response early when
 * SdkManager has no current item. It reads its request parameters from the AppContext config and
 * turns any request exception into null before mapping the result into a Response2. loadItem reads
 * the disk cache only while the SDK's animationEnabled flag is on, and saveItem writes it back.
 * Both find the file by hashing the second element of the owning StringPair, and one shared
 * instance is reached through getInstance.
 */
package app.cache.remote

import app.databinding5.AppContext
import app.coroutine.HttpServiceFactory
import app.network.response.Response2
import app.login.config.AppConfig
import app.databinding5.SdkManager
import app.login.model.BookInfo
import app.login.model.StringPair
import app.keyboard.AppContextHolder
import app.keyboard.FileStore
import app.keyboard.FileUtils
import app.keyboard.HashUtils
import app.keyboard.JsonUtils
import com.app.module.feed.data.api.CacheStore
import com.app.module.feed.data.repository.CacheSource
import ad.cpu.feed.BaseItem
import ad.cpu.feed.PageGroup
import ad.cpu.feed.PostInfo
import ad.cpu.feed.ResultHolder
import ad.cpu.feed.StatusItem
import app.codec.decode.decodeString
import com.google.gson.reflect.TypeToken
import com.jra.crypto.NativeStringDecryptor
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheRepository : CacheSource {

    /**
     * Lazy, so the service is built on the first request, using whatever SdkManager label is set
     * at that moment.
     */
    private val service by lazy {
        HttpServiceFactory.createService(
            SdkManager.getInstance().label,
            CacheStore::class.java
        )
    }

    override suspend fun loadList(
        offset: Int
    ): Response2<List<StringPair>> = withContext(Dispatchers.IO) {
        // The block's result type is nullable so that each failure check can leave early with its
        // own error response through return@run.
        run<Response2<List<StringPair>>?> {
            if (SdkManager.getInstance().currentItem == null) {
                return@run Response2.error(
                    message = decodeString(byteArrayOf(), 85)
                )
            }
            val config = AppContext
                .getInstance()
                .config

            // Anything thrown by the call or by await is printed and becomes null, which the elvis
            // below turns into an error response instead of letting it reach the caller.
            val response = runCatching {
                service.fetchHomeFeed(
                    host = config.host,
                    lang = config.version,
                    locale = config.locale,
                    category = config.region,
                    variant = config.platform
                ).await()
            }.getOrElse {
                it.printStackTrace()
                null
            }
                ?: return@run Response2.error(
                    message = NativeStringDecryptor.decryptToString(byteArrayOf(), 136)
                )

            val items = response.data
            // A null list and an empty list both give an error, so success always carries items
            // from the server.
            if (items.isNullOrEmpty()) {
                return@run Response2.error(
                    message = decodeString(byteArrayOf(), 91)
                )
            }

            // Entries whose isSuccess is false are dropped, so three statuses with one failure
            // give two pairs. If every entry fails, the result is still a success holding an empty
            // list.
            val keys = items.toPairs()
            Response2.success(keys)
        } ?: Response2.error(
            message = NativeStringDecryptor.decryptToString(byteArrayOf(), 158)
        )
    }

    override suspend fun fetchList(
        category: String,
        key: StringPair,
        nextToken: Int
    ): Response2<BaseItem> = withContext(Dispatchers.IO) {
        // This check runs before any request, so no network traffic happens without a current
        // item.
        if (SdkManager.getInstance().currentItem == null) {
            return@withContext Response2.error(
                message = NativeStringDecryptor.decryptToString(byteArrayOf(), 90)
            )
        }
        val result = runCatching {
            val config = AppContext.getInstance().config
            service.fetchPosts(
                host = config.host,
                version = config.version,
                section = key.second,
                locale = config.locale,
                region = config.region,
                platform = config.platform
            ).await()
        }.getOrElse {
            it.printStackTrace()
            null
        }

        // A null result from a failed request is handled inside toResponse, which turns it into an
        // error.
        result.toResponse(key)
    }

    override suspend fun fetchDefault(
        category: String,
        nextToken: Int
    ): Response2<BaseItem> = withContext(Dispatchers.IO) {
        val login = SdkManager.getInstance().currentItem ?: return@withContext Response2.error(
            message = NativeStringDecryptor.decryptToString(byteArrayOf(), 143)
        )
        // The current item must match a fixed client id; otherwise the method returns an error
        // without calling the service.
        if (!login.matchesClientId(
                NativeStringDecryptor.decryptToString(
                    byteArrayOf(),
                    187
                )
            )
        ) {
            return@withContext Response2.error(
                message = NativeStringDecryptor.decryptToString(byteArrayOf(), 218)
            )
        }

        val config = AppContext.getInstance().config
        val payload = runCatching {
            service.fetchDefaultPosts(
                host = config.host,
                lang = config.version,
                locale = config.locale,
                category = config.region,
                variant = config.platform
            ).await()
        }.getOrElse {
            it.printStackTrace()
            null
        }

        // Default posts get a fixed pair as their owner instead of a caller-supplied key.
        payload.toResponse(StringPair(decodeString(byteArrayOf(), 65), decodeString(byteArrayOf(), 201)))
    }

    override suspend fun loadItem(
        key: StringPair
    ): BaseItem? {
        // The flag is logged before it is used, so the log shows why a read was skipped.
        val enabled = SdkManager.getInstance().animationEnabled
        AppConfig.logDebug(
            label = decodeString(byteArrayOf(), 9),
            body = decodeString(byteArrayOf(), 138) + enabled
        )

        // When the flag is off, null is returned without touching the disk, which callers cannot
        // tell apart from a cache miss.
        if (enabled) {
            return readCache(key)
        }

        return null
    }

    override suspend fun saveItem(
        item: BaseItem
    ): Boolean = saveEntry(item)

    // Cache files are named by the hash of the key.
    private fun cacheFile(key: String): File {
        val name = HashUtils.digestText(key)
        return File(FileUtils.getDefaultCacheFile(AppContextHolder.context), name)
    }

    private suspend fun readCache(key: StringPair): BaseItem? = withContext(Dispatchers.IO) {
        // Only the second element of the key names the file, so two pairs with the same second
        // element share one cache file.
        val file = cacheFile(key.second)
        val json = FileStore.readFile(file.path)
        // A missing or empty file counts as a miss and gives null.
        if (json.isNullOrEmpty()) {
            return@withContext null
        }
        // The anonymous TypeToken subclass keeps the generic List<BookInfo> type, so Gson can
        // build BookInfo elements.
        val type = object : TypeToken<List<BookInfo>>() {}.type
        val children: List<BookInfo> = JsonUtils.fromJsonType(json, type)
        val item = BaseItem(decodeString(byteArrayOf(), 46))
        // The owner is set to the key so that a later saveEntry writes back to the same file.
        item.owner = key
        item.children = children
        item
    }

    private suspend fun saveEntry(item: BaseItem): Boolean = withContext(Dispatchers.IO) {
        val children = item.children
        // Nothing is written, and false is returned, when there are no children, no owner, or
        // serialization gives null.
        if (children.isNullOrEmpty()) return@withContext false
        val owner = item.owner ?: return@withContext false
        val json = JsonUtils.toJson3(children)
            ?: return@withContext false
        val file = cacheFile(owner.second)
        // The result of writeFile is returned as the save result.
        FileStore.writeFile(file.path, json)
    }

    private fun List<StatusItem>.toPairs(): List<StringPair> = mapNotNull { it.toPair() }

    private fun StatusItem.toPair(): StringPair? {
        // The pair is built as (name, code), so the code becomes the second element that later
        // names the cache file.
        if (!isSuccess) return null
        return StringPair(name, code)
    }

    private fun ResultHolder<List<PostInfo>>?.toResponse(key: StringPair): Response2<BaseItem> {
        if (this == null) {
            return Response2.error(message = decodeString(byteArrayOf(), 14))
        }

        // A missing data holder or value leads to the same error path as an empty list.
        val posts = data?.value
        if (posts.isNullOrEmpty()) {
            return Response2.error(message = decodeString(byteArrayOf(), 53))
        }

        val item = PageGroup(
            NativeStringDecryptor.decryptToString(
                byteArrayOf(),
                58
            )
        )
        // The group is filled with the owning key and the posts, and that key later drives
        // caching.
        item.populate(key, posts)
        return Response2.success(item)
    }

    companion object {
        /**
         * The default lazy mode is synchronized, so threads racing on first access still share a
         * single repository.
         */
        private val instance = lazy { CacheRepository() }

        @JvmField
        val primaryTag = decodeString(byteArrayOf(), 254)

        @JvmStatic
        fun getInstance(): CacheRepository = instance.value
    }
}
