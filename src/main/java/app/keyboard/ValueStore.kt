/*
 * A TextLogger subclass whose only change is the tag it sets.
 */
package app.keyboard

import ads.core.common.TextLogger
import com.jra.crypto.NativeStringDecryptor

internal object ValueStore : TextLogger() {
    
    override var tag: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 255)
}
