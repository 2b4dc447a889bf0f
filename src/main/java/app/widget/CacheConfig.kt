/*
 * Keeps one lazily created, process-wide CacheConfig whose mutable timeoutMillis sets the retry
 * wait of RefreshTask.
 */
package app.widget

import com.jra.crypto.NativeStringDecryptor
import kotlin.jvm.JvmStatic

/**
 * 刷新任务的间隔配置单例
 *
 * timeoutMillis 为间隔的毫秒数，默认 10 分钟。
 */
class CacheConfig {
    companion object {
        @JvmField
        val tag = NativeStringDecryptor.decryptToString(byteArrayOf(), 22)

        /**
         * lazy is synchronized by default, so concurrent getInstance calls share one instance.
         */
        private val instanceLazy = lazy { CacheConfig() }

        @JvmStatic
        fun getInstance(): CacheConfig {
            return instanceLazy.value
        }
    }
    // 默认 10 分钟 = 10 * 60 * 1000 ms = 600000 ms
    var timeoutMillis: Long = (10 * 60 * 1000).toLong()
}
