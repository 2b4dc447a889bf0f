/*
 * Holds one ad request: its url or body, tag, timing, enabled flag, params and view hooks. Context
 * and lifecycle owner are held only through weak references. setExtras writes the main fields into
 * a caller's map. The Factory builds a request either from a url or from a body with an empty url,
 * and isUrlEmpty then picks which form toString prints. copy makes a detached duplicate marked
 * copied, and releaseOwner hands over and drops the owner once.
 */
package app.ads.model2

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import ads.bidding.model.AdItemInfo
import app.ads.view.NativeAdView
import app.codec.decode.decodeString
import app.text.mapping.NameMapping
import app.utils.AppContextHolder
import com.jra.crypto.NativeStringDecryptor
import java.lang.ref.WeakReference

class RequestBuilder(context: Context, val url: String, owner: LifecycleOwner? = null) : ExtraDataSink {
    /**
     * Weakly held so the request never keeps its context alive; getContextOrDefault falls back to
     * the application context once it is collected.
     */
    private val context = WeakReference(context)
    /**
     * A var so releaseOwner can null it; it is also null when no owner was passed.
     */
    private var owner = owner?.let { WeakReference(it) }

    /**
     * copy carries over name, value and label into the new request's own params, but not cache.
     */
    val params = RequestParams()

    var body = ""
    var tag = ""
    var timeout: Long = 8000L
    var retryCount: Int = 0
    var enabled = true

    var callback: NativeAdView? = null
    var listener: NativeAdView? = null
    var interceptor: NativeAdView? = null
    var converter: ListItemModel? = null
    /**
     * Only copy() sets this, so true marks a duplicate.
     */
    var copied = false
        private set

    // The configured timeout only applies when no retry count is set and it exceeds 10 s.
    val effectiveTimeout: Long
        get() = if (retryCount == 0 && timeout > 10_000L) timeout
        else retryCount.toLong()

    /**
     * Returns null after releaseOwner or once the owner has been collected.
     */
    fun getOwner(): LifecycleOwner? = owner?.get()

    /**
     * One per request; copy() gives the duplicate a fresh one.
     */
    private val adStats = AdStats()

    fun getAdStats(): AdStats = adStats

    /** What the shown ad tells its request: its size, id and raw type. */
    class AdStats {
        private var adSize: Pair<Int, Int>? = null
        private var adId = ""
        private var rawType = ""

        fun getAdSize(): Pair<Int, Int>? = adSize

        fun setAdId(id: String) {
            adId = id
        }

        fun setRawType(type: String) {
            rawType = type
        }
    }
    fun getContext(): Context? = context.get()

    val isUrlEmpty: Boolean get() = url.isEmpty()

    // The placement key the request's code was made from (KeyCodes.toCode); an unmapped code is its own key.
    val id: String get() = NameMapping.mapReverse(url) ?: url

    // The lifecycle owner the request is bound to.
    val family: LifecycleOwner? get() = getOwner()

    /**
     * A collected context becomes the application context here; callback, listener, interceptor,
     * converter and adStats are not carried over.
     */
    fun copy() = RequestBuilder(getContextOrDefault(), url, getOwner()).also {
        it.tag = tag
        it.params.name = params.name
        it.params.value = params.value
        it.params.label = params.label
        it.timeout = timeout
        it.retryCount = retryCount
        it.enabled = enabled
        it.body = body
        it.copied = true
    }

    /**
     * Body-only requests print params and body, while url requests print params but leave out
     * body.
     */
    override fun toString(): String = if (isUrlEmpty)
        NativeStringDecryptor.decrypt(byteArrayOf(), 124) + tag + decodeString(byteArrayOf(), 176) + url +
            NativeStringDecryptor.decrypt(byteArrayOf(), 130) + params + NativeStringDecryptor.decrypt(byteArrayOf(), 182) + body + "]"
    else
        decodeString(byteArrayOf(), 220) + tag + NativeStringDecryptor.decrypt(byteArrayOf(), 139) + url +
            decodeString(byteArrayOf(), 247) + params + "]"

    class RequestParams {
        var name = ""
        var value = ""
        var label: String = decodeString(byteArrayOf(), 97)
        var cache: AdItemInfo? = null

        /**
         * Value and label are appended only when present; label is also skipped when it equals the
         * decoded constant, and the whole text is wrapped in brackets.
         */
        override fun toString(): String {
            var res = decodeString(byteArrayOf(), 145) + name
            if (value.isNotEmpty()) res += NativeStringDecryptor.decrypt(byteArrayOf(), 36) + value
            if (label.isNotEmpty() && label != decodeString(byteArrayOf(), 44)) res += decodeString(byteArrayOf(), 25) + label
            return "[$res]"
        }
    }

    /**
     * Never returns null, unlike getContext.
     */
    fun getContextOrDefault(): Context = context.get() ?: AppContextHolder.getContext()

    /**
     * The owner is read before clearing, so the caller gets it once; later calls return null.
     */
    fun releaseOwner(): LifecycleOwner? {
        val owner = getOwner()
        this.owner?.clear()
        this.owner = null

        return owner
    }

    /**
     * For example, name "a" and value "" put "a" under both value keys, while name is written
     * under two keys of its own.
     */
    override fun setExtras(map: MutableMap<String, Any?>): Boolean {
        // The value falls back to the name when it is empty.
        val finalValue = params.value.takeIf { it.isNotEmpty() } ?: params.name
        map[NativeStringDecryptor.decrypt(byteArrayOf(), 180)] = finalValue
        map[decodeString(byteArrayOf(), 73)] = body

        map[decodeString(byteArrayOf(), 48)] = params.name
        map[decodeString(byteArrayOf(), 90)] = params.name
        map[NativeStringDecryptor.decrypt(byteArrayOf(), 250)] = finalValue
        map[NativeStringDecryptor.decrypt(byteArrayOf(), 39)] = url

        map[decodeString(byteArrayOf(), 171)] = tag

        return false
    }

    override fun putExtra(key: String, value: Any) {
    }

    companion object Factory {

        @JvmStatic
        fun fromUrl(url: String): RequestBuilder {
            return RequestBuilder(AppContextHolder.getContext(), url)
        }

        @JvmStatic
        fun create(context: Context, url: String): RequestBuilder {
            return RequestBuilder(context, url)
        }

        @JvmStatic
        fun fromBody(body: String): RequestBuilder {
            // The empty url makes isUrlEmpty true, so toString uses the body form.
            return RequestBuilder(AppContextHolder.getContext(), "").also {
                it.body = body
            }
        }
    }
}
