/*
 * Stores string key-value pairs in an MMKV instance that is opened lazily on first use, and reads
 * fall back to the caller's default value.
 */
package app.bridge

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import com.tencent.mmkv.MMKV

class MmkvStore : BridgeChannel {
    companion object {
        init {
            decodeString(byteArrayOf(), 164)
        }
    }

    val mmkv: MMKV by lazy {
        MMKV.mmkvWithID(NativeStringDecryptor.decrypt(byteArrayOf(), 221), 2)
    }

    override fun putString(key: String, value: String) {
        mmkv.encode(key, value)
    }

    override fun getString(key: String, default: String): String {
        // The elvis operator also returns the default when MMKV gives back null.
        return mmkv.decodeString(key, default) ?: default
    }
}
