/*
 * Defines a string-only key-value contract that storage backends implement.
 */
package app.kv.store

/**
 * 抽象键值存储接口
 */
interface KeyValueStore {
    fun put(key: String, value: String)
    fun getString(key: String, default: String): String
}
