/*
 * Carries one tracking request: a request builder and ad event fixed at construction, plus a
 * mutable source, session and track details set later. Derived getters, resolveIndex and two text
 * renderers read these values.
 */
package app.ads.model2

import app.session.AdSession
import app.ads.bidding.ad.AdItem
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

data class TrackingRequest(
    val clientLazy: RequestBuilder,
    val channel: AdEvent,
    val title: String = ""
) {
    /**
     * Properties declared in the body stay out of the data class's equals, hashCode and copy.
     */
    var source: AdItem? = null
    var listener: ExtraDataSink? = null
    var index = 0
    var provider: AdSession? = null
    var flag = false
    var genre = ""
    var duration = ""
    var album = ""
    var artistName = ""
    var trackTitle = ""
    var year = ""
    var rawType = ""
    var code = 0
    var elapsed = 0
    var detail = ""
    var swipeState: app.ads.SwipeState? = null
    var adTag: Any? = null

    val keyRef: RequestBuilder get() = this.clientLazy
    val titleAlt: String get() = this.title

    /**
     * A value of -1 here, or an empty name below, means no source is attached.
     */
    val sourceId: Int get() = this.source?.priority ?: -1

    val sourceName: String get() = this.source?.sourceName ?: ""

    fun resolveIndex(): Int {
        // Without a source, session-bound channels fall back to the session's value.
        if (this.channel.supports(AdEvent.SESSION)) {
            // With no source and a provider whose status is 3, this returns 3; with neither, it
            // returns -1.
            return this.source?.count
                ?: this.provider?.status
                ?: -1
        }
        // Other channels never consult the provider.
        return this.source?.count ?: -1
    }
    
    fun describe(): String {
        // Joins the builder's id and url with the track fields and index; unset fields appear as
        // empty text.
        val builder = StringBuilder("${NativeStringDecryptor.decryptToString(byteArrayOf(), 162)}${this.clientLazy.id}${NativeStringDecryptor.decryptToString(byteArrayOf(), 88)}${this.trackTitle}${decodeString(byteArrayOf(), 10)}${this.clientLazy.url}${decodeString(byteArrayOf(), 107)}${this.album}${decodeString(byteArrayOf(), 69)}${this.artistName}${decodeString(byteArrayOf(), 70)}${this.genre}${decodeString(byteArrayOf(), 51)}${this.year}${decodeString(byteArrayOf(), 242)}${this.duration}${NativeStringDecryptor.decryptToString(byteArrayOf(), 203)}${this.index}")
        return builder.append(decodeString(byteArrayOf(-83, -16), 190)).toString()
    }
    
    /**
     * Replaces the generated toString and shows only the three constructor values.
     */
    override fun toString(): String {
        return "${decodeString(byteArrayOf(), 237)}${this.clientLazy}${NativeStringDecryptor.decryptToString(byteArrayOf(), 181)}${this.channel}${decodeString(byteArrayOf(), 49)}${this.title})"
    }
}
