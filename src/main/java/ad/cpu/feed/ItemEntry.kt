/*
 * Data class pairing a key string with two optional view providers, plus a mutable close-listener
 * badge; toString joins decoded labels with the key and both providers.
 */
package ad.cpu.feed

import ads.core.loader.host.CloseListener
import ads.core.loader.view.ViewProvider
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

data class ItemEntry(
    val keyValue: String,
    val primaryLink: ViewProvider? = null,
    val secondaryLink: ViewProvider? = null
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var badge: CloseListener? = null

    override fun toString(): String {
        return NativeStringDecryptor.decrypt(byteArrayOf(), 68) + keyValue +
                NativeStringDecryptor.decrypt(byteArrayOf(), 226) + primaryLink +
                decodeString(byteArrayOf(), 125) + secondaryLink + ")"
    }
}
