/*
 * Exposes a shared singleton that passes every put and get unchanged to a lazily created
 * MmkvStore.
 */
package app.bridge

import com.jra.crypto.NativeStringDecryptor

class StorageFacade : BridgeChannel {

    companion object {
        val instance: StorageFacade by lazy { StorageFacade() }

        init {
            NativeStringDecryptor.decrypt(byteArrayOf(), 157)
        }
    }

    /**
     * This store is created on the first put or get, not when the facade is built.
     */
    private val store: BridgeChannel by lazy { MmkvStore() }

    override fun putString(key: String, value: String) {
        store.putString(key, value)
    }

    override fun getString(key: String, default: String): String {
        return store.getString(key, default)
    }
}
