/*
 * Persists a fixed set of boolean and long settings in the default MMKV instance, through one
 * shared SettingsStore reached via getInstance. Each setting has a getter and a setter that derive
 * the same storage key, passing the same byte array and integer to NativeStringDecryptor.decrypt
 * or decodeString, then read or write that key. Reads return false or 0L when the key has never
 * been written. The property views forward to those methods, so they share the same keys and
 * defaults.
 */
package app.prefs

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import com.tencent.mmkv.MMKV

// Preference keys are decoded from obfuscated byte arrays at runtime.
class SettingsStore private constructor() {
    /**
     * MMKV must be initialized before defaultMMKV is called, so the first getInstance call has to
     * come after that setup.
     */
    private val mmkvStore: MMKV = MMKV.defaultMMKV()

    fun getBooleanSettingA(): Boolean = mmkvStore.decodeBool(NativeStringDecryptor.decrypt(byteArrayOf(), 148), false)
    /**
     * A setter and its getter must pass identical decoder arguments. For example,
     * setLongSettingA(5) and then getLongSettingA() returns 5 because both use 38. Changing one
     * side alone makes the getter read another key and fall back to 0L.
     */
    fun setLongSettingA(value: Long) {
        mmkvStore.encode(NativeStringDecryptor.decrypt(byteArrayOf(), 38), value)
    }
    fun getLongSettingA(): Long = mmkvStore.decodeLong(NativeStringDecryptor.decrypt(byteArrayOf(), 38), 0L)
    fun getLongSettingB(): Long = mmkvStore.decodeLong(NativeStringDecryptor.decrypt(byteArrayOf(), 15), 0L)
    fun setLongSettingB(value: Long) {
        mmkvStore.encode(NativeStringDecryptor.decrypt(byteArrayOf(), 15), value)
    }
    fun setBooleanSettingA(value: Boolean) {
        mmkvStore.encode(NativeStringDecryptor.decrypt(byteArrayOf(), 148), value)
    }
    fun setBooleanSettingB(value: Boolean) {
        // Boolean B and longs D and E derive their keys through decodeString instead of the native
        // decryptor. Their getters use the same routine, so switching it on one side only would
        // split the value across two keys.
        mmkvStore.encode(decodeString(byteArrayOf(), 139), value)
    }
    fun setBooleanSettingC(value: Boolean) {
        mmkvStore.encode(NativeStringDecryptor.decrypt(byteArrayOf(), 115), value)
    }

    fun getBooleanSettingB(): Boolean = mmkvStore.decodeBool(decodeString(byteArrayOf(), 139), false)
    fun getBooleanSettingC(): Boolean = mmkvStore.decodeBool(NativeStringDecryptor.decrypt(byteArrayOf(), 115), false)
    fun getLongSettingC(): Long = mmkvStore.decodeLong(NativeStringDecryptor.decrypt(byteArrayOf(), 154), 0L)
    fun getLongSettingD(): Long = mmkvStore.decodeLong(decodeString(byteArrayOf(), 182), 0L)
    fun setLongSettingC(value: Long) {
        mmkvStore.encode(NativeStringDecryptor.decrypt(byteArrayOf(), 154), value)
    }
    fun getLongSettingE(): Long = mmkvStore.decodeLong(decodeString(byteArrayOf(), 10), 0L)
    fun setLongSettingD(value: Long) {
        mmkvStore.encode(decodeString(byteArrayOf(), 182), value)
    }
    fun getBooleanSettingD(): Boolean = mmkvStore.decodeBool(NativeStringDecryptor.decrypt(byteArrayOf(), 249), false)
    fun getLongSettingF(): Long = mmkvStore.decodeLong(NativeStringDecryptor.decrypt(byteArrayOf(), 9), 0L)
    fun setLongSettingE(value: Long) {
        mmkvStore.encode(decodeString(byteArrayOf(), 10), value)
    }
    fun setLongSettingF(value: Long) {
        mmkvStore.encode(NativeStringDecryptor.decrypt(byteArrayOf(), 9), value)
    }
    fun setBooleanSettingD(value: Boolean) {
        mmkvStore.encode(NativeStringDecryptor.decrypt(byteArrayOf(), 249), value)
    }

    // Property views for Kotlin callers that use property syntax (accessors renamed to keep clear of the funs above).
    var longSettingD: Long
        @JvmName("longSettingDValue") get() = getLongSettingD()
        @JvmName("longSettingDUpdate") set(value) = setLongSettingD(value)
    var longSettingF: Long
        @JvmName("longSettingFValue") get() = getLongSettingF()
        @JvmName("longSettingFUpdate") set(value) = setLongSettingF(value)
    /**
     * Read-only view, so writes still go through setLongSettingE with the same decodeString key.
     */
    val longSettingE: Long
        @JvmName("longSettingEValue") get() = getLongSettingE()
    val booleanSettingB: Boolean
        @JvmName("booleanSettingBValue") get() = getBooleanSettingB()
    val booleanSettingC: Boolean
        @JvmName("booleanSettingCValue") get() = getBooleanSettingC()

    /** The bound PermissionManager asks a page's permissions up to (their maxSdkVersion); none kept: its default. */
    var sessFrag: SessFrag? = null

    /**
     * Nothing in this class reads sessFrag, and it stays null until a caller assigns one.
     */
    class SessFrag(val maxSdkVersion: Int)

    companion object {
        /**
         * lazy uses synchronized mode by default, so the store is built at most once even when
         * several threads call getInstance together. MMKV is not touched until that first call.
         */
        private val lazyInstance = lazy { SettingsStore() }
        fun getInstance(): SettingsStore = lazyInstance.value
    }
}
