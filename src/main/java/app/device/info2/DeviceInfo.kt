/*
 * Gathers device details and keeps one persisted string. getDeviceInfo copies a lazily built map
 * of brand, model and SDK level, made once per process, and merges Analytics parameters over it;
 * getCachedValue and setCachedValue mirror an in-memory string to MmkvStore under one key.
 */
package app.device.info2

import android.os.Build
import app.data.storage.MmkvStore
import analytics.dispatch.Analytics
import com.jra.crypto.NativeStringDecryptor
import java.util.HashMap

object DeviceInfo {
    private var cachedValue: String = ""
    
    private val deviceInfoLazy = lazy {
        val map = mutableMapOf<String, String>()
        map[NativeStringDecryptor.decryptToString(byteArrayOf(), 75)] = Build.BRAND
        map[NativeStringDecryptor.decryptToString(byteArrayOf(), 161)] = Build.MODEL
        map[NativeStringDecryptor.decryptToString(byteArrayOf(), 175)] = Build.VERSION.SDK_INT.toString()
        map
    }
    
    private fun getBaseInfo() = deviceInfoLazy.value
    
    fun getCachedValue(): String {
        // Restore the persisted value on first access
        if (cachedValue.isEmpty()) {
            cachedValue = MmkvStore.instance.getString(NativeStringDecryptor.decryptToString(byteArrayOf(), 168), "") ?: ""
        }
        return cachedValue
    }
    
    fun setCachedValue(value: String) {
        if (value != cachedValue) {
            cachedValue = value
            MmkvStore.instance.putString(NativeStringDecryptor.decryptToString(byteArrayOf(), 168), value)
        }
    }
    
    fun getDeviceInfo(): HashMap<String, String> {
        val map = HashMap<String, String>()
        try {
            // Analytics entries go in second and win on shared keys; an exception leaves whatever
            // was already copied.
            map.putAll(getBaseInfo())
            val analyticsParams = Analytics.getInstance().getParams()
            if (analyticsParams.isNotEmpty()) {
                map.putAll(analyticsParams)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }
}
