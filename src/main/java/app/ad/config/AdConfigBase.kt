/*
 * Holds an ordered table of key pairs and a string cache, and answers on/off questions by
 * comparing cached values with expected strings. isSdkEnabled tests product-environment flags in
 * order and hands off to one of the isType checks. Every check reads through getValue, which
 * returns a default for a missing or empty entry. cachedValues starts empty, so until something
 * writes to it every comparison is made against that default.
 */
package app.ad.config

import app.codec.decode.decodeString
import app.product.env.state.ProductConfig
import com.jra.crypto.NativeStringDecryptor

abstract class AdConfigBase {
    
    /**
     * LinkedHashMap keeps insertion order, so allKeys lists keys in the order written here. A
     * later pair with an equal key would replace the earlier value without changing its position.
     */
    val codeKeyPairs: LinkedHashMap<String, String> = linkedMapOf(
        decodeString(byteArrayOf(), 171) to decodeString(byteArrayOf(), 135),
        NativeStringDecryptor.decryptToString(byteArrayOf(), 15) to NativeStringDecryptor.decryptToString(byteArrayOf(), 58),
        decodeString(byteArrayOf(), 27) to decodeString(byteArrayOf(), 115),
        decodeString(byteArrayOf(), 106) to NativeStringDecryptor.decryptToString(byteArrayOf(), 1),
        NativeStringDecryptor.decryptToString(byteArrayOf(), 193) to decodeString(byteArrayOf(), 187)
    )
    
    /**
     * Public and mutable; the checks in this class read it only through getValue.
     */
    val cachedValues: HashMap<String, String> = HashMap()
    
    /**
     * Taken once at construction, so later changes to codeKeyPairs are not reflected here.
     */
    val allKeys: List<String> = codeKeyPairs.keys.toList()
    
    abstract fun loadConfig()
    
    
    /**
     * Picks the check that matches the current product environment.
     */
    fun isSdkEnabled(): Boolean = when {
        // The first true condition wins, so debug mode overrides the device-name match and the
        // Honor and borrow flags. When no flag holds, the device's system name is itself used as
        // the lookup key.
        ProductConfig.isDebugEnabled() -> isTypeOne()
        // Compares the first specialOnline entry with the current device's system name.
        ProductConfig.specialOnline[0] == ProductConfig.deviceInfo().systemName -> isTypeFive()
        ProductConfig.isHonor() -> isTypeThree()
        ProductConfig.isBorrowEnabled() -> isTypeFour()
        else -> getValue(ProductConfig.deviceInfo().systemName) == NativeStringDecryptor.decryptToString(byteArrayOf(), 154)
    }
    
    /**
     * Each isType check compares the cached value for one fixed key with one fixed expected
     * string.
     */
    fun isTypeOne(): Boolean {
        return getValue(NativeStringDecryptor.decryptToString(byteArrayOf(), 86)) == decodeString(byteArrayOf(), 42)
    }
    
    fun isTypeTwo(): Boolean {
        return getValue(decodeString(byteArrayOf(), 147)) == decodeString(byteArrayOf(), 30)
    }
    
    fun isTypeThree(): Boolean {
        return getValue(NativeStringDecryptor.decryptToString(byteArrayOf(), 241)) == NativeStringDecryptor.decryptToString(byteArrayOf(), 65)
    }
    
    fun isTypeFour(): Boolean {
        return getValue(decodeString(byteArrayOf(), 74)) == NativeStringDecryptor.decryptToString(byteArrayOf(), 224)
    }
    
    fun isTypeFive(): Boolean {
        return getValue(decodeString(byteArrayOf(), 88)) == NativeStringDecryptor.decryptToString(byteArrayOf(), 99)
    }
    
    /**
     * Returns the cached value for the key, or a default when it is missing or empty.
     */
    fun getValue(key: String): String {
        // let receives the possibly null map result, so the null case is handled inside.
        return cachedValues[key].let {
            when {
                // An absent key and a stored empty string are treated alike.
                it.isNullOrEmpty() -> NativeStringDecryptor.decryptToString(byteArrayOf(), 81)
                else -> it
            }
        }
    }
    
}
