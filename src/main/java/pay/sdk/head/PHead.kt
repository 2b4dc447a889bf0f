/*
 * Mutable header fields. AppConfigHolder sets four of them, and uid and source stay null unless
 * set elsewhere.
 */
package pay.sdk.head

class PHead {
    @JvmField
    var channel: String? = null
    @JvmField
    var pId: String? = null
    @JvmField
    var version: String? = null

    @JvmField
    var brand: String? = null // 品牌
    @JvmField
    var uid: String? = null
    @JvmField
    var source: String? = null // 激活来源

    /**
     * source is not included in this text.
     */
    override fun toString(): String {
        return "PHead(cha=$channel, p_id=$pId, ver=$version, brand=$brand, uid=$uid)"
    }
}
