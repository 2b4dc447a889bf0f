/*
 * Holds the data for one ad view. The constructor fixes the layout, text, anchor view, tags and
 * icon, while position, badge count, click listener, view finder and a lazily created extras map
 * are set afterwards. Equality, hashing and toString are written by hand and use only the nine
 * constructor properties, so changing the mutable fields never affects equality or hash placement.
 */
package app.ad.view.model

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import app.codec.decode.decodeString
import app.network.response.ViewFinder
import com.jra.crypto.NativeStringDecryptor

data class AdItem(
    val layoutId: Int,
    val title: String,
    val subtitle: String,
    val anchorView: View,
    val viewType: Int,
    val tags: List<String>?,
    val label: String,
    val description: String,
    val icon: Bitmap?,
) {
    var badgeCount: Int = 0
    var position: Int = 0
    var note = ""

    var clickListener: View.OnClickListener? = null
    var viewFinder: ViewFinder<ViewGroup, List<View>>? = null

    /**
     * Stays null until the first putExtra call, so items that never store extras allocate no map.
     */
    private var extras: MutableMap<String, Any>? = null

    /**
     * Creates the map on first use, then stores the value. A later call with the same key replaces
     * the earlier value.
     */
    fun putExtra(key: String, value: Any) {
        if (extras == null) {
            extras = HashMap()
        }
        extras!![key] = value
    }

    /**
     * Returns null both when no extra was ever stored and when the key is absent. Callers cast the
     * result themselves.
     */
    fun getExtra(key: String): Any? {
        return extras?.get(key)
    }

    /**
     * Compares the constructor properties in declaration order and returns at the first mismatch.
     * anchorView uses View's identity equality, so items built on different View instances are
     * never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdItem) return false

        if (layoutId != other.layoutId) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (anchorView != other.anchorView) return false
        if (viewType != other.viewType) return false
        if (tags != other.tags) return false
        if (label != other.label) return false
        if (description != other.description) return false
        if (icon != other.icon) return false

        return true
    }

    /**
     * Folds each constructor property with the multiply-by-31 scheme, and a null tags or icon adds
     * 0. For example, layoutId 5 and title "a" (hash 97) give 31*5+97 = 252 before subtitle is
     * folded in.
     */
    override fun hashCode(): Int {
        var hash = layoutId
        hash = 31 * hash + title.hashCode()
        hash = 31 * hash + subtitle.hashCode()
        hash = 31 * hash + anchorView.hashCode()
        hash = 31 * hash + viewType
        hash = 31 * hash + (tags?.hashCode() ?: 0)
        hash = 31 * hash + label.hashCode()
        hash = 31 * hash + description.hashCode()
        hash = 31 * hash + (icon?.hashCode() ?: 0)
        return hash
    }

    /**
     * Joins decoded separator strings with each constructor property in declaration order and ends
     * with ")". The mutable fields are not printed.
     */
    override fun toString(): String {
        return NativeStringDecryptor.decryptToString(byteArrayOf(), 146) +
            layoutId +
            NativeStringDecryptor.decryptToString(byteArrayOf(), 104) +
            title +
            NativeStringDecryptor.decryptToString(byteArrayOf(), 89) +
            subtitle +
            decodeString(byteArrayOf(), 238) +
            anchorView +
            decodeString(byteArrayOf(), 134) +
            viewType +
            decodeString(byteArrayOf(), 139) +
            tags +
            decodeString(byteArrayOf(), 247) +
            label +
            NativeStringDecryptor.decryptToString(byteArrayOf(), 234) +
            description +
            NativeStringDecryptor.decryptToString(byteArrayOf(), 142) +
            icon +
            ")"
    }

    companion object {
        @JvmField
        val keyA =
            decodeString(byteArrayOf(), 195)
        @JvmField
        val keyB = NativeStringDecryptor.decryptToString(byteArrayOf(), 143)
        @JvmField
        val keyC =
            decodeString(byteArrayOf(), 0)
        @JvmField
        val keyD = NativeStringDecryptor.decryptToString(byteArrayOf(), 135)
        @JvmField
        val keyE =
            decodeString(byteArrayOf(), 175)
        @JvmField
        val keyF = NativeStringDecryptor.decryptToString(byteArrayOf(), 54)
        @JvmField
        val keyG =
            decodeString(byteArrayOf(), 132)
        @JvmField
        val keyH =
            decodeString(byteArrayOf(), 64)
        @JvmField
        val keyI =
            decodeString(byteArrayOf(), 87)
        const val STYLE_1: Int = 1
        const val STYLE_2: Int = 2
        const val STYLE_3: Int = 3
        const val STYLE_4: Int = 4
    }
}
