package app.common.base.config.keys

import app.binding.layout.SdkManager
import com.jra.crypto.NativeStringDecryptor

/** Names the staged sync worker uses: work tag, step and time keys, and the app label for its logs. */
object ConfigKeys {
    fun workTag(): String = NativeStringDecryptor.decryptToString(byteArrayOf(), 0)

    fun channelName(): String = NativeStringDecryptor.decryptToString(byteArrayOf(), 1)

    fun storeName(): String = NativeStringDecryptor.decryptToString(byteArrayOf(), 2)

    fun versionInfo(): String = "${SdkManager.getAppVersion()}"

    fun appName(): String = "${SdkManager.getAppName()}"
}
