/*
 * Stores string values in an MMKV instance that is opened on first use.
 */
package app.kv.store

import com.tencent.mmkv.MMKV

/**
 * 默认实现：使用 MMKV 存储（延迟初始化）
 */
class MmkvKvStore : KeyValueStore {
    private val mmkv: MMKV by lazy { MMKV.mmkvWithID("modular:kv", 2) }
    override fun put(key: String, value: String) {
        mmkv.encode(key, value)
    }

    override fun getString(
        key: String,
        default: String
    ): String {
        val orDefault = mmkv.decodeString(key, default)
        // Returns the caller's default when decoding yields null.
        return orDefault ?: default
    }
}
