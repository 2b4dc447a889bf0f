/*
 * Holds one analytics event's fixed identity fields and mutable attributes, and exports them into
 * a caller-supplied map through the ExtraDataSink methods. Callers build an event, set attributes
 * and extras, then call setExtras. copy gives a separate event with the same state. The value and
 * action properties read as the type's raw name while they are empty, and both export and copy see
 * that fallback.
 */
package app.ads.model2

import androidx.collection.ArrayMap
import androidx.collection.SimpleArrayMap
import ads.bidding.model.AdItemInfo
import ads.bidding.model.AdRidInfo
import app.session.request.AsyncResult
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

/**
 * The four constructor values are fixed for the event's life. Everything else is set afterwards
 * and starts empty, false, zero or null, except priority, which starts at 100.
 */
class AnalyticsEvent constructor(
    val bundleName: String,
    val appId: String,
    val code: String,
    val name: String,
) : ExtraDataSink {

    var type: AdRidInfo? = null

    var label: String = ""
        set(value) { field = value }

    var value: String = ""
        get() = if (field.isNullOrEmpty()) typeName else field
        set(value) { field = value }

    /**
     * Same fallback as value: an empty action reads as typeName.
     */
    var action: String = ""
        get() = if (field.isNullOrEmpty()) typeName else field
        set(value) { field = value }

    var debug: Boolean = false
    var timestamp: Long = 0L
    var category: String = ""
    var priority = 100
    var schema: AdItemInfo? = null
    var aid: String = ""


    /**
     * Yields an empty string when type is null or its rawType is null, so the value and action
     * fallbacks then also read as empty.
     */
    @Deprecated(message = "type")
    val typeName: String
        get() = type?.rawType ?: ""

    /**
     * Builds an event from an AsyncResult by taking its error field as bundleName; the other three
     * fields pass through.
     */
    constructor(
        asyncResult: AsyncResult,
        appId: String,
        code: String,
        name: String
    ) : this(
        bundleName = asyncResult.error,
        appId = appId,
        code = code,
        name = name
    )

    /**
     * Extra entries keyed by name; putExtra on an existing key replaces its earlier value.
     */
    private val extras: ArrayMap<String, Any> = ArrayMap()

    override fun putExtra(key: String, value: Any) {
        extras[key] = value
    }

    // Writes the event fields and any extras into the given map.
    override fun setExtras(data: MutableMap<String, Any>): Boolean {
        // name is written under two different keys, here and four lines down, and value likewise
        // under two keys.
        data[decodeString((byteArrayOf() as ByteArray), 48)] = name
        data[decodeString((byteArrayOf() as ByteArray), 162)] = action
        data[NativeStringDecryptor.decrypt((byteArrayOf() as ByteArray), 119)] = value
        data[decodeString((byteArrayOf() as ByteArray), 223)] = value
        data[decodeString((byteArrayOf() as ByteArray), 23)] = name
        data[NativeStringDecryptor.decrypt((byteArrayOf() as ByteArray), 161)] = category
        data[NativeStringDecryptor.decrypt((byteArrayOf() as ByteArray), 71)] = appId
        data[decodeString((byteArrayOf() as ByteArray), 52)] = bundleName
        data[NativeStringDecryptor.decrypt((byteArrayOf() as ByteArray), 187)] = aid

        // Extras go in after the fixed fields, so an extra whose key matches one of them
        // overwrites that field in data. label, code, debug, timestamp, priority, type and schema
        // are not written here.
        if (extras.isNotEmpty()) {
            data.putAll(extras)
        }
        return true
    }

    fun copy(): AnalyticsEvent {
        val copy = AnalyticsEvent(
            bundleName = bundleName,
            appId = appId,
            code = code,
            name = name
        ).apply {
            label = this@AnalyticsEvent.label
            // value and action are read through their getters, so an empty field arrives as the
            // resolved typeName. With an empty value and rawType "x", the copy stores "x" and
            // keeps it even if its type changes later.
            value = this@AnalyticsEvent.value
            action = this@AnalyticsEvent.action
            debug = this@AnalyticsEvent.debug
            timestamp = this@AnalyticsEvent.timestamp
            category = this@AnalyticsEvent.category
            priority = this@AnalyticsEvent.priority
            // type and schema are shared by reference, not duplicated.
            type = this@AnalyticsEvent.type
            schema = this@AnalyticsEvent.schema
            aid = this@AnalyticsEvent.aid
        }
        if (extras.isNotEmpty()) {
            // Entries go into the copy's own map, so later putExtra calls on either event leave
            // the other unchanged; the stored values are the same objects.
            copy.extras.putAll(extras as SimpleArrayMap<String, Any>)
        }
        return copy
    }

    override fun toString(): String {
        // Renders as "[" + label + separator + code + "]"; name and the other fields do not
        // appear.
        val builder = StringBuilder("[")
        builder.append(label)
            .append(NativeStringDecryptor.decrypt((byteArrayOf() as ByteArray), 88))
            .append(code)
            .append("]")
        return builder.toString()
    }

}
