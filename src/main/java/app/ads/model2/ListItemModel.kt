/*
 * Describes one list entry with eight fixed constructor values (kind, key, group, anchor view,
 * priority, options, hint, footer) plus mutable state that callers set later. Equality, hashing,
 * copy and the componentN functions use only those eight values, so selectedIndex, payload, tag,
 * extras and the binder never affect whether two models are equal. A binder lambda stored through
 * bindDataSource is handed to view holders by viewCallback. Extras live in a map created on the
 * first putExtra.
 */
package app.ads.model2

import android.view.View
import app.ads.view.NativeAdViewHolder
import app.bundle.Callback2
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

class ListItemModel(val kind:Int, val key:String, val group:String, val anchor:View, val priority:Int,
                        val options:List<String>?, val hint:String, val footer:String) {

    var selectedIndex:Int = 0
    /**
     * Stays null until bindDataSource runs; while null, viewCallback also returns null.
     */
    var dataSource: ((NativeAdViewHolder) -> Unit)? = null
    var clickListener: View.OnClickListener? = null
    var label:String? = null
    var subtitle:String? = null
    var count:Int = 0
    var payload:Any? = null
    var tag:String = ""
    /**
     * Null until the first putExtra, so before that getExtra returns null for every name.
     */
    private var extras:MutableMap<String,Any>? = null

    // The binder that registers the ad's views once a holder is ready, as the view mapper reads it.
    val viewCallback: Callback2<NativeAdViewHolder>?
        get() = dataSource?.let { bind -> Callback2<NativeAdViewHolder> { bind(it) } }

    fun withPayload(value: Any?) {
        payload = value
    }

    fun bindDataSource(bind: (NativeAdViewHolder) -> Unit) {
        dataSource = bind
    }

    fun getExtra(name:String): Any? = extras?.get(name)

    fun putExtra(name:String, payload:Any) {
        // Creates the map and stores it in extras in one step, so later calls reuse it; putting an
        // existing name replaces its value.
        val d = extras ?: HashMap<String,Any>().apply { extras = this }
        return d.set(name, payload)
    }


    fun getHintText():String = hint

    fun getGroupName():String = group

    fun getAnchorView():View = anchor

    companion object {

        /**
         * Values intended for kind; the constructor does not check that kind is one of them.
         */
        const val TYPE_BUTTON = 0x0003
        const val TYPE_TITLE = 0x0002
        const val TYPE_HEADER = 0x0001
        const val TYPE_LINK = 0x0004

    }

    fun getFooterText():String = footer
    fun getPriorityValue():Int = priority
    fun getKindValue():Int = kind
    fun getKeyName():String = key
    fun getOptionList():List<String>? = options
    fun component1():Int = kind
    fun component2():String = key
    fun component3():String = group
    fun component4():View = anchor
    fun component5():Int = priority
    fun component6():List<String>? = options
    fun component7():String = hint
    fun component8():String = footer
    /**
     * Builds a new instance from constructor values only, so the copy starts with default
     * selectedIndex, payload, tag and count, with no extras and no binder.
     */
    fun copy( kind:Int = this.kind,  key:String = this.key,  group:String = this.group,  anchor:View = this.anchor,  priority:Int = this.priority,  options:List<String>? = this.options,  hint:String = this.hint,  footer:String = this.footer):ListItemModel {
        return ListItemModel(kind,key, group, anchor, priority, options, hint, footer)
    }

    /**
     * Uses the same eight fields that equals compares, which keeps equal models' hashes equal;
     * null options adds 0 at its step.
     */
    override fun hashCode(): Int {
        var result = kind
        result = 31 * result + key.hashCode()
        result = 31 * result + group.hashCode()
        result = 31 * result + anchor.hashCode()
        result = 31 * result + priority
        result = 31 * result + (options?.hashCode() ?: 0)
        result = 31 * result + hint.hashCode()
        result = 31 * result + footer.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if ( this === other) return true
        if (other !is ListItemModel) return false

        if (kind != other.kind) return false
        if ( key != other.key) return false
        if ( group != other.group) return false
        if ( anchor != other.anchor) return false
        if ( priority != other.priority) return false
        if ( options != other.options) return false
        if ( hint != other.hint) return false
        if ( footer != other.footer) return false

        return true
    }

    /**
     * Puts a decoded label before each of the eight constructor values and closes with ')'.
     */
    override fun toString(): String {
        return StringBuilder()
            .append(NativeStringDecryptor.decrypt(byteArrayOf(), 28)).append(kind)
            .append(decodeString(byteArrayOf(), 15)).append(key)
            .append(NativeStringDecryptor.decrypt(byteArrayOf(), 232)).append(group)
            .append(decodeString(byteArrayOf(), 165)).append(anchor)
            .append(decodeString(byteArrayOf(), 2)).append(priority)
            .append(NativeStringDecryptor.decrypt(byteArrayOf(), 173)).append(options)
            .append(decodeString(byteArrayOf(), 201)).append(hint)
            .append(decodeString(byteArrayOf(), 196)).append(footer).append(')').toString();
    }


}
