/*
 * Logger singleton whose tag is decrypted once, when the object initializes.
 */
package app.login.config

import ads.core.common.TextLogger
import com.jra.crypto.NativeStringDecryptor

internal object AppConfig : TextLogger() {
    override var tag: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 133)
}
