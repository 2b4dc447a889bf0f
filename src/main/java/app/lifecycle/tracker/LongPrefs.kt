/*
 * Saves and reads one Long in the default MMKV store through a lazily built shared instance; each
 * call gets its key from a decoded array, and reads default to 0.
 */
package app.lifecycle.tracker

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import com.tencent.mmkv.MMKV

class LongPrefs private constructor() {
  private val store = MMKV.defaultMMKV()!!

  fun saveLong(value: Long) {
    store.encode(NativeStringDecryptor.decryptToString(byteArrayOf(), 78), value)
  }

  fun loadLong(): Long {
    return store.decodeLong(decodeString(byteArrayOf(), 178), 0L)
  }

  companion object {
    fun getInstance(): LongPrefs {
      return instance.value
    }

    private val instance: Lazy<LongPrefs> = lazy { LongPrefs() }
  }
}
