/*
 * Carries one event's request value, type and tag to a result callback, with a string form that
 * lists all three fields.
 */
package app.ad.view.model

import app.ads.model.AdEventType
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

data class StatePayload<T>(
    val value: T,
    val type: AdEventType,
    val tag: String = ""
) {
    /** The event type under the name the dialog launcher reads. */
    val eventType: AdEventType get() = type

    /**
     * Joins the three fields behind fixed labels and closes with ')'; an empty tag still leaves
     * its label in place.
     */
    override fun toString(): String {
        return StringBuilder()
                .append(decodeString(byteArrayOf(), 208))
                .append(value)
                .append(decodeString(byteArrayOf(), 94))
                .append(type)
                .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 191)).append(tag).append(')').toString()
    }
}
