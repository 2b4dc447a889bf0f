/*
 * Carries one event request: its owning AdEvent, host, path, port and a token that can be
 * reassigned, along with a custom text form.
 */
package app.connection

import app.ads.model2.AdEvent
import com.jra.crypto.NativeStringDecryptor

data class EventRequest(
    val owner: AdEvent,
    val host: String,
    val path: String,
    val port: Int,
    var token: String
){

    /**
     * Interleaves decrypted labels with each field in declaration order and ends with ')',
     * replacing the generated data class text.
     */
    override fun toString(): String {
        return StringBuilder()
            .append(NativeStringDecryptor.decryptToString(ByteArray(0), 72))
            .append(owner)
            .append(NativeStringDecryptor.decryptToString(ByteArray(0), 153))
            .append(host)
            .append(NativeStringDecryptor.decryptToString(ByteArray(0), 17))
            .append(path)
            .append(NativeStringDecryptor.decryptToString(ByteArray(0), 177))
            .append(port)
            .append(NativeStringDecryptor.decryptToString(ByteArray(0), 220))
            .append(token)
            .append(')')
            .toString()
    }
}
