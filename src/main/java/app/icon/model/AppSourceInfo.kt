/*
 * Describes an icon source as one of a name, an ApplicationInfo or a file path, set through one of
 * the companion factories while the other two fields keep their empty or null defaults. equals and
 * hashCode both use all three fields, so two instances built by the same factory from equal input
 * compare equal. toString joins the three values with fixed label strings between them.
 */
package app.icon.model

import android.content.pm.ApplicationInfo
import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor

/**
 * Source of an app icon: a name, an [ApplicationInfo] or a file path.
 * Each factory sets one of them.
 */

class AppSourceInfo private constructor (){
    @Transient
    var name:String = ""
    @Transient
    var applicationInfo:ApplicationInfo? = null
    @Transient
    var path:String = ""

    /**
     * Instances from different factories differ in which field is set, so they compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AppSourceInfo

        if (name != other.name) return false
        if (applicationInfo != other.applicationInfo) return false
        if (path != other.path) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // A null applicationInfo adds 0 here, matching how equals treats two null values as equal.
        result = 31 * result + (applicationInfo?.hashCode() ?: 0)
        result = 31 * result + path.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
            .append(NativeStringDecryptor.decrypt(byteArrayOf(), 35))
            .append(name)
            .append(decodeString(byteArrayOf(), 25))
            .append(applicationInfo?.packageName)
            .append(decodeString(byteArrayOf(), 81))
            .append(path)
        return builder.append(decodeString(byteArrayOf(), 21)).toString()
    }


    /**
     * Only these factories can call the private constructor. Each one sets a single field on a
     * fresh instance.
     */
    companion object {
        @JvmStatic
        fun fromPath( path: String): AppSourceInfo = AppSourceInfo().apply { this.path = path }
        @JvmStatic
        fun fromName( name: String): AppSourceInfo = AppSourceInfo().apply { this.name = name }
        @JvmStatic
        fun fromApplicationInfo( applicationInfo: ApplicationInfo): AppSourceInfo = AppSourceInfo().apply { this.applicationInfo = applicationInfo }
    }
}
