/*
 * Turns each TrackingRequest it accepts into one debug log entry. accept joins labelled fields,
 * taking the flag label from flagLabel and the event-kind label from typeLabel, and passes a
 * bracketed header and that message to a Settings2 logger. Private extension properties give the
 * request's fields the names used in the message.
 */
package app.session

import app.ads.model2.AdEvent
import app.ads.model2.RequestBuilder
import app.ads.model2.TrackingRequest
import app.bundle.Callback2
import app.codec.decode.decodeString
import app.log.ScopedLogger
import app.settings2.Settings2
import com.jra.crypto.NativeStringDecryptor

/** Logs a summary line for each tracked request. */
class SessionInfoLogger : Callback2<TrackingRequest> {

    companion object {
        @JvmField
        val TAG: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 72)
    }

    /**
     * Picks one of two decoded labels, depending on the request flag.
     */
    private fun flagLabel(request: TrackingRequest): String =
        if (request.isFlag) decodeString(byteArrayOf(), 1)
        else decodeString(byteArrayOf(), 137)

    // Branches follow the declaration order of the request kind.
    private fun typeLabel(request: TrackingRequest): String =
        when (request.kind.ordinal) {
            // Only ordinals 0 and 1 append the request's title to their label. For example,
            // ordinal 1 yields the decrypted prefix followed by title.
            0 -> decodeString(byteArrayOf(), 58) + request.titleColor.toString()
            1 -> NativeStringDecryptor.decryptToString(byteArrayOf(), 12) + request.titleColor.toString()
            2 -> NativeStringDecryptor.decryptToString(byteArrayOf(), 174)
            3 -> decodeString(byteArrayOf(), 238)
            4 -> decodeString(byteArrayOf(), 41)
            5 -> NativeStringDecryptor.decryptToString(byteArrayOf(), 175)
            6 -> NativeStringDecryptor.decryptToString(byteArrayOf(), 5)
            7 -> decodeString(byteArrayOf(), 230)
            8 -> NativeStringDecryptor.decryptToString(byteArrayOf(), 26)
            9 -> decodeString(byteArrayOf(), 181)
            10 -> NativeStringDecryptor.decryptToString(byteArrayOf(), 133)
            // Ordinals above 11, such as a constant later added to AdEvent, fall through to the
            // else branch and throw NoWhenBranchMatchedException, so each new kind needs its own
            // branch here.
            11 -> NativeStringDecryptor.decryptToString(byteArrayOf(), 105)
            else -> throw NoWhenBranchMatchedException()
        }

    private val TrackingRequest.version: String get() = keyRef.version
    private val TrackingRequest.channel: String get() = trackTitle
    private val TrackingRequest.userId: String get() = genre
    private val TrackingRequest.deviceId: String get() = album
    private val TrackingRequest.token: String get() = year
    private val TrackingRequest.clientId: String get() = keyRef.clientId
    private val TrackingRequest.isFlag: Boolean get() = flag
    private val TrackingRequest.kind: AdEvent get() = channel
    private val TrackingRequest.titleColor: String get() = title
    private val TrackingRequest.scaleIndex: Int get() = index
    /**
     * Calls resolveIndex() again on every access instead of reading a stored field.
     */
    private val TrackingRequest.dpiIndex: Int get() = resolveIndex()
    private val RequestBuilder.version: String get() = tag
    private val RequestBuilder.clientId: String get() = id

    override fun accept(request: TrackingRequest) {
        // Each value follows its own decoded separator, so the order of this chain fixes the
        // layout of the message.
        val message = decodeString(byteArrayOf(), 24) + request.version +
            decodeString(byteArrayOf(), 230) + request.token +
            decodeString(byteArrayOf(), 186) + request.deviceId +
            NativeStringDecryptor.decryptToString(byteArrayOf(), 226) + request.userId +
            decodeString(byteArrayOf(), 48) + flagLabel(request) +
            decodeString(byteArrayOf(), 96) + request.scaleIndex +
            NativeStringDecryptor.decryptToString(byteArrayOf(), 70) + request.dpiIndex +
            NativeStringDecryptor.decryptToString(byteArrayOf(), 209) + request.sourceId +
            NativeStringDecryptor.decryptToString(byteArrayOf(), 26) + typeLabel(request)
        // The tag is decoded again on each call. The header wraps the client id and channel and
        // closes with ']'.
        Settings2.withTag(decodeString(byteArrayOf(), 25)).debug(
            decodeString(byteArrayOf(), 44) + request.clientId +
                NativeStringDecryptor.decryptToString(byteArrayOf(), 233) + request.channel + ']',
            message,
        )
    }
}
