/*
 * Wraps a shared AppLogger: each level method joins the per-call tag and message with a separator,
 * then forwards the result at its Android log level under this instance's own tag. TagLogger binds
 * one tag to a ScopedLogger so callers need not repeat it, and getLogger hands these out from a
 * small LRU cache. printObject serializes with Gson and passes the text to printJson. printJson,
 * printList and printMap each write a block of separate info calls, framed by begin and end
 * markers and opened by a header line holding a size or count. withTag builds children named
 * "parent:child", cached in AppLogger.
 */
package app.log

import android.util.Log
import androidx.collection.LruCache
import app.codec.decode.decodeString
import com.google.gson.GsonBuilder
import com.jra.crypto.NativeStringDecryptor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 日志记录器封装
 * 提供更友好的日志方法，支持格式化对象、数组和映射的打印
 *
 * 使用 LRU 缓存池管理标签和日志记录器
 */
open class ScopedLogger {

    /**
     * 绑定标签的日志记录器
     */
    class TagLogger(
        val tag: String,
        val logger: ScopedLogger
    ) {
        /**
         * Each level method forwards the bound tag to the owning logger, so output matches calling
         * that logger directly.
         */
        fun info(message: String, throwable: Throwable? = null) {
            logger.info(tag, message, throwable)
        }

        fun error(message: String, throwable: Throwable? = null) {
            logger.error(tag, message, throwable)
        }

        fun warn(message: String, throwable: Throwable? = null) {
            logger.warn(tag, message, throwable)
        }

        fun debug(message: String, throwable: Throwable? = null) {
            logger.debug(tag, message, throwable)
        }
    }

    /**
     * 日志标签
     */
    open var tag: String = decodeString(byteArrayOf(), 229)
    // 日志格式化的标记符号
    private val beginMarker = decodeString(byteArrayOf(), 129)
    private val endMarker = NativeStringDecryptor.decrypt(byteArrayOf(), 120)
    private val itemPrefix = NativeStringDecryptor.decrypt(byteArrayOf(), 242)

    // 系统属性，取不到时使用默认值
    private val lineSeparator: String =
        System.getProperty(NativeStringDecryptor.decrypt(byteArrayOf(), 178))
            ?: NativeStringDecryptor.decrypt(byteArrayOf(), 128)
    // LRU 缓存池
    private val loggers = LruCache<String, TagLogger>(16)

    /**
     * The cache holds at most 16 tags and evicts the least recently used one, so an evicted tag
     * later gets a new TagLogger instead of the earlier instance.
     */
    fun getLogger(tag: String = ""): TagLogger {
        // 首先尝试从缓存获取
        loggers[tag]?.let { return it }

        // 缓存未命中，创建新的 Logger
        return synchronized(loggers) {
            val newLogger = TagLogger(tag, this)
            loggers.put(tag, newLogger)
            newLogger
        }
    }

    /**
     * 打印调试日志
     */
    open fun debug(tag: String, message: String, throwable: Throwable? = null) {
        // With an empty tag the message passes unchanged; otherwise it becomes the tag, a
        // separator, then the message.
        val formattedMessage = if (tag.isNotEmpty()) {
            val builder = StringBuilder().append(tag)
            builder.append(decodeString(byteArrayOf(), 23)).append(message).toString()
        } else {
            message
        }

        // The Android tag is always this.tag, the instance property; the argument only prefixes
        // the message.
        AppLogger.getInstance().printLog(Log.DEBUG, this.tag, formattedMessage, throwable)
    }

    /**
     * 打印对象
     */
    open fun printObject(tag: String, obj: Any?) {
        val jsonStr = if (obj != null) {
            try {
                val gson = GsonBuilder().create()
                gson.toJson(obj)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            ""
        }
        printJson(tag, jsonStr ?: "")
    }

    /**
     * 打印列表
     */
    open fun printList(tag: String, list: List<*>?) {
        info(tag, beginMarker)
        // The header shows "null" when the list is null, and no item lines follow.
        info(tag, "$itemPrefix${decodeString(byteArrayOf(), 119)}${list?.size}")
        list?.forEach { item ->
            info(tag, "$itemPrefix ${item}")
        }
        info(tag, endMarker)
    }

    /**
     * 打印 JSON 字符串
     */
    open fun printJson(tag: String, json: String) {
        var formattedJson = json

        try {
            // The leading prefix chooses object or array parsing. Any other text, or text that
            // fails to parse, is printed exactly as given.
            if (json.startsWith(decodeString(byteArrayOf(), 93))) {
                val jsonObject = JSONObject(json)
                // An indent of 4 spaces per nesting level, so each nested key lands on its own
                // line after the split.
                formattedJson = jsonObject.toString(4)
            } else if (json.startsWith(decodeString(byteArrayOf(), 107))) {
                val jsonArray = JSONArray(json)
                formattedJson = jsonArray.toString(4)
            }
        } catch (e: JSONException) {
            // 忽略格式化错误
        }

        // Splitting an empty string yields one empty element, so empty input reports a line count
        // of 1.
        val lines = formattedJson.split(lineSeparator)

        info(tag, beginMarker)
        // The header reports the length of the original input and the number of lines after
        // formatting.
        info(tag, "$itemPrefix${decodeString(byteArrayOf(), 1)}${json.length}${NativeStringDecryptor.decrypt(byteArrayOf(), 167)}${lines.size}")
        lines.forEach { line ->
            info(tag, "$itemPrefix $line")
        }
        info(tag, endMarker)
    }

    /**
     * 打印映射
     */
    open fun printMap(tag: String, map: Map<*, *>?) {
        info(tag, beginMarker)
        // As with printList, a null map prints "null" as its size and no entries.
        info(tag, "$itemPrefix${decodeString(byteArrayOf(), 110)}${map?.size}")
        map?.entries?.forEach { entry ->
            info(tag, "$itemPrefix${decodeString(byteArrayOf(), 117)}${entry.key}${NativeStringDecryptor.decrypt(byteArrayOf(), 75)}${entry.value}")
        }
        info(tag, endMarker)
    }

    /**
     * 打印信息日志
     */
    open fun info(tag: String, message: String, throwable: Throwable? = null) {
        val formattedMessage = if (tag.isNotEmpty()) {
            val builder = StringBuilder().append(tag)
            builder.append(decodeString(byteArrayOf(), 29)).append(message).toString()
        } else {
            message
        }
        AppLogger.getInstance().printLog(Log.INFO, this.tag, formattedMessage, throwable)
    }

    /**
     * 打印警告日志
     */
    open fun warn(tag: String, message: String, throwable: Throwable? = null) {
        val formattedMessage = if (tag.isNotEmpty()) {
            val builder = StringBuilder().append(tag)
            builder.append(decodeString(byteArrayOf(), 24)).append(message).toString()
        } else {
            message
        }
        AppLogger.getInstance().printLog(Log.WARN, this.tag, formattedMessage, throwable)
    }

    /**
     * 打印错误日志
     */
    open fun error(tag: String, message: String, throwable: Throwable? = null) {
        val formattedMessage = if (tag.isNotEmpty()) {
            val builder = StringBuilder().append(tag)
            builder.append(decodeString(byteArrayOf(), 52)).append(message).toString()
        } else {
            message
        }
        AppLogger.getInstance().printLog(Log.ERROR, this.tag, formattedMessage, throwable)
    }

    /**
     * 打印详细日志
     */
    open fun verbose(tag: String, message: String, throwable: Throwable? = null) {
        val formattedMessage = if (tag.isNotEmpty()) {
            val builder = StringBuilder().append(tag)
            builder.append(decodeString(byteArrayOf(), 87)).append(message).toString()
        } else {
            message
        }
        AppLogger.getInstance().printLog(Log.VERBOSE, this.tag, formattedMessage, throwable)
    }

    /**
     * 获取带子标签的日志记录器，按完整标签缓存在全局日志记录器中
     */
    fun withTag(tag: String): ScopedLogger {
        // An empty sub-tag adds nothing, so the receiver itself is returned.
        if (tag.isEmpty()) return this

        // For example, this.tag "Net" and tag "Http" give the key and child tag "Net:Http".
        val fullTag = "${this.tag}:$tag"
        val appLogger = AppLogger.getInstance()
        // Repeated calls with the same full tag return the cached child, which is shared by every
        // ScopedLogger producing that name.
        appLogger.cache[fullTag]?.let { return it }

        return synchronized(appLogger.cache) {
            val childLogger = AppLogger.TaggedLogger(fullTag)
            appLogger.cache.put(fullTag, childLogger)
            childLogger
        }
    }

}
