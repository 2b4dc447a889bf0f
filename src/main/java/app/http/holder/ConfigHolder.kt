/*
 * Keeps a mutable HttpConfig, built by default with a base URL and one host from
 * NativeStringDecryptor.
 */
package app.http.holder

import app.http.config.HttpConfig
import com.jra.crypto.NativeStringDecryptor

class ConfigHolder {
    var config: HttpConfig = HttpConfig.Builder()
        .baseUrl(NativeStringDecryptor.decryptToString(byteArrayOf(), 106))
        .hosts(listOf(NativeStringDecryptor.decryptToString(byteArrayOf(), 26)))
        .build()
}
