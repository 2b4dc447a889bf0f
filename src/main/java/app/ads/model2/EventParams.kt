/*
 * Holds an event's name, category, label and added extras, and writes them into a caller's map.
 */
package app.ads.model2

import androidx.collection.ArrayMap
import app.codec.decode.decodeString

class EventParams(val eventName: String, val category: String, val label: String) : ExtraDataSink {

    private val extras = ArrayMap<String, Any>()

    override fun putExtra(key: String, value: Any) {
        extras[key] = value
    }

    override fun setExtras(target: MutableMap<String, Any>): Boolean {
        // The label goes under three keys, and the name and category under one each.
        target[decodeString(byteArrayOf(), 182)] = this.label
        target[decodeString(byteArrayOf(), 71)] = this.eventName
        target[decodeString(byteArrayOf(), 36)] = this.category
        target[decodeString(byteArrayOf(), 106)] = this.label
        target[decodeString(byteArrayOf(), 53)] = this.label

        // Extras go in last, so a clashing key overwrites a field value.
        if (extras.isNotEmpty()) {
            target.putAll(extras)
        }
        return true
    }
}
