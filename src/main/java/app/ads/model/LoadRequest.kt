/*
 * Holds the state of one ad load request: a key, the lifecycle owner and view providers it is tied
 * to, timing and retry counters, and optional string extras. The template, render and adDisplay
 * accessors all read or write the previous view provider, so setting any one of them changes what
 * the others return.
 */
package app.ads.model

import ads.core.loader.view.ViewProvider
import androidx.lifecycle.LifecycleOwner
import app.ad.view.model.AdItem
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

data class LoadRequest(
    val key: String,
    var owner: LifecycleOwner? = null,
    var previous: ViewProvider? = null,
    var startTime: Long = 0,
    var retries: Int = 0,
) {
    var status: Int = 0
    var priority: Int = 0
    var parent: ViewProvider? = null
    var count: Int = 0
    var callback: AdItem? = null
    var backup: ViewProvider? = null

    /**
     * Created lazily by putExtra and stays null until the first call.
     */
    var extras: HashMap<String, String>? = null

    /**
     * Stores both ids under two fixed keys, so a second call replaces the values from the first
     * instead of adding entries.
     */
    fun putExtra(adid: String, bidId: String) {
        if (extras == null) {
            extras = HashMap()
        }
        extras?.let { m ->
            m[NativeStringDecryptor.decryptToString(byteArrayOf(), 89)] = adid
            m[NativeStringDecryptor.decryptToString(byteArrayOf(), 240)] = bidId
        }
    }

    /**
     * Delegates to putExtra with identical effect.
     */
    fun addExtra(adid: String, bidId: String) = putExtra(adid, bidId)

    // The ad view template the ad is shown in: the view provider given when the request is built.
    var template: ViewProvider?
        get() = previous
        set(value) {
            previous = value
        }

    /**
     * Read-only access to the same previous provider, reached through template.
     */
    val adDisplay: ViewProvider?
        get() = template

    // The same template under the name the full-screen page loader sets it by.
    var render: ViewProvider?
        get() = template
        set(value) {
            template = value
        }

    var fallback: ViewProvider? = null

    var label: String = ""

    /**
     * Compares only the five constructor properties; status, priority, label, extras and the other
     * body fields never affect equality. Because previous is compared, assigning template or
     * render changes equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadRequest) return false
        if (key != other.key) return false
        if (owner != other.owner) return false
        if (previous != other.previous) return false
        if (startTime != other.startTime) return false
        if (retries != other.retries) return false
        return true
    }

    /**
     * Mixes the same five properties as equals with the multiply-by-31 scheme, so equal requests
     * hash equally; changing previous, startTime or retries while the request sits in a hash-based
     * collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + (owner?.hashCode() ?: 0)
        result = 31 * result + (previous?.hashCode() ?: 0)
        result = 31 * result + startTime.hashCode()
        result = 31 * result + retries
        return result
    }

    /**
     * Prints the key, whether owner and previous are set rather than their contents, then
     * startTime, retries, label and status, closed by a parenthesis.
     */
    override fun toString(): String =
        NativeStringDecryptor.decryptToString(byteArrayOf(), 163) +
            key +
            decodeString(byteArrayOf(), 254) +
            (owner != null) +
            decodeString(byteArrayOf(), 212) +
            (previous != null) +
            decodeString(byteArrayOf(), 135) +
            startTime +
            NativeStringDecryptor.decryptToString(byteArrayOf(), 53) +
            retries +
            decodeString(byteArrayOf(), 85) +
            label +
            decodeString(byteArrayOf(), 148) +
            status +
            ')'
}
