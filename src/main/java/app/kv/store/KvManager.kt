package app.kv.store

/**
 * 通用KV
 */
class KvManager : KeyValueStore {
    /**
     * The backend is created on first put or read, not at construction.
     */
    private val store: KeyValueStore by lazy { MmkvKvStore() }
    override fun put(key: String, value: String) {
        store.put(key, value)
    }

    override fun getString(key: String, default: String): String {
        return store.getString(key, default)
    }

    companion object {
        private val lazyInstance: KvManager by lazy {
            KvManager()
        }

        @JvmStatic
        fun getInstance(): KvManager {
            return lazyInstance
        }
    }
}
