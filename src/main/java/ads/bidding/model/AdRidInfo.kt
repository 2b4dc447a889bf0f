/*
 * Holds one bid slot's settings as Gson-mapped fields, plus transient values derived from them on
 * demand. The cpm text is parsed lazily into a BigDecimal and then into whole cents. Both results
 * stay cached until setCpm clears them, while setCpmRaw changes the text without clearing them.
 * The display name and JSON text are also cached on first use, and toString reads through those
 * getters, so it fills those caches as a side effect. Instances are ordered by sortOrder, and
 * applyPreset fills rawType and renderType in place from a type key.
 */
package ads.bidding.model

import app.codec.decode.decodeString
import app.ads.model2.ExtraDataSink
import com.google.gson.annotations.SerializedName
import com.jra.crypto.NativeStringDecryptor
import java.math.BigDecimal

class AdRidInfo : AuctionResult(), ExtraDataSink, Comparable<AdRidInfo> {
    
    /**
     * sortOrder is the only value compareTo uses to order instances.
     */
    @SerializedName("sort")
    var sortOrder: Int = 0
    
    @SerializedName("platform_name")
    var platformName: String = ""
        get() {
            if (field == "") {
                return NativeStringDecryptor.decryptToString(byteArrayOf(), 96)
            }
            return field
        }
    
    @SerializedName("cpm")
    private var cpm: String = ""
    
    @SerializedName("rid_id")
    var ridId: String = ""
    
    @SerializedName("rit_name")
    var ritName: String = ""
    
    @SerializedName("rid_type")
    var rawType: String = decodeString(byteArrayOf(), 154)
    
    @SerializedName("bidding_type")
    var biddingType: String = ""
    
    @SerializedName("render_type")
    var renderType: String = ""
    
    @SerializedName("skip_duration")
    var skipDuration: Int = 5
    
    /**
     * Gson skips transient fields, so the fields from here down are never read from or written to
     * JSON and are filled only by code.
     */
    @Transient
    var ridAlias: String = ""
    
    @Transient
    var adTag: String = ""
    
    @Transient
    var extraInfo: String = ""
    
    @Transient
    private var cpmDecimal: BigDecimal? = null
    
    @Transient
    var rank: Int = 0
    
    @Transient
    private var displayName: String = ""
    
    // toJson 结果的缓存
    @Transient
    private var jsonCache: String = ""
        
    // CPM的分 (cpmCents)
    @Transient
    private var cpmCents: Int = -1
    
    companion object {
        /**
         * This is one mutable instance shared by every getEmpty caller, so a change made through
         * any setter is seen by all of them.
         */
        private val EMPTY = AdRidInfo()
        
        /**
         * 获取静态空实例。
         */
        @JvmStatic
        fun getEmpty(): AdRidInfo = EMPTY
        
        /**
         * 按类型设置 rawType 和 renderType 的预设值。
         */
        fun applyPreset(type: String, info: AdRidInfo): AdRidInfo {
            val target = info
            // The hash code only narrows the branch; each case then checks string equality, so a
            // different type with the same hash does not match. A type that matches no case leaves
            // info unchanged, and branches that set only rawType leave renderType as it was.
            when (type.hashCode()) {
                -985760068 ->
                    if (type == NativeStringDecryptor.decryptToString(byteArrayOf(), 62)) {
                        target.rawType = decodeString(byteArrayOf(), 219)
                        target.renderType = NativeStringDecryptor.decryptToString(byteArrayOf(), 137)
                    }
                
                -895866265 ->
                    if (type == NativeStringDecryptor.decryptToString(byteArrayOf(), 229)) {
                        target.rawType = decodeString(byteArrayOf(), 210)
                    }
                
                108417 ->
                    if (type == decodeString(byteArrayOf(), 224)) {
                        target.rawType = decodeString(byteArrayOf(), 250)
                        target.renderType = decodeString(byteArrayOf(), 235)
                    }
                
                112202875 ->
                    if (type == decodeString(byteArrayOf(), 10)) {
                        target.rawType = decodeString(byteArrayOf(), 30)
                    }
                
                115328330 ->
                    if (type == NativeStringDecryptor.decryptToString(byteArrayOf(), 119)) {
                        target.rawType = NativeStringDecryptor.decryptToString(byteArrayOf(), 203)
                        target.renderType = decodeString(byteArrayOf(), 199)
                    }
                
                433879839 ->
                    if (type == decodeString(byteArrayOf(), 152)) {
                        target.rawType = NativeStringDecryptor.decryptToString(byteArrayOf(), 254)
                        target.renderType = decodeString(byteArrayOf(), 14)
                    }
                
                else -> {
                }
            }
            // Returns the same object that was passed in, now changed, not a copy.
            return target
        }
        
        @JvmStatic
        fun toJson(infoItem: AdRidInfo): String {
            // getJson caches this result, so after it returns non-empty text it is not called
            // again for that instance.
            return AdTypeMapper.resolveType(infoItem)
        }
    }
    
    override fun setExtras(map: Map<String, Any>): Boolean {
        // Accepts the map without storing any of it and always reports true.
        return true
    }
    
    override fun putExtra(key: String, value: Any) {
    }
    
    fun isCpmBidding(): Boolean {
        // Exact, case-sensitive match against biddingType.
        return this.biddingType == NativeStringDecryptor.decryptToString(byteArrayOf(), 180)
    }

    fun isCpcBidding(): Boolean {
        val s = this.biddingType
        return s == NativeStringDecryptor.decryptToString(byteArrayOf(), 112)
    }
    
    fun getCpm(): String {
        return this.cpm
    }

    /**
     * 设置 cpm，并清除由其算出的缓存。
     */
    fun setCpm(value: String) {
        this.cpm = value
        // Both derived caches must be reset here; otherwise getCpmDecimal and getCpmCents would
        // keep returning values parsed from the previous cpm.
        this.cpmDecimal = null
        this.cpmCents = -1
    }
    
    /**
     * 只设置 cpm，不清除缓存。
     */
    fun setCpmRaw(value: String) {
        // After this call, getCpmDecimal and getCpmCents keep returning the earlier values until
        // setCpm runs.
        this.cpm = value
    }
    
    /**
     * 惰性解析 cpm，为空时使用默认字符串。
     */
    fun getCpmDecimal(): BigDecimal {
        if (this.cpmDecimal == null) {
            var cpmStr = this.cpm
            if (cpmStr.isEmpty()) {
                cpmStr = NativeStringDecryptor.decryptToString(byteArrayOf(), 58)
            }
            // The BigDecimal constructor throws NumberFormatException on text that is not a
            // decimal number; nothing is cached then, so the next call tries to parse again.
            this.cpmDecimal = BigDecimal(cpmStr)
        }
        return this.cpmDecimal!!
    }
    
    /**
     * cpm 乘以 100 后的整数值，负数按 0 计，结果会缓存。
     */
    fun getCpmCents(): Int {
        // The value -1 marks the result as not yet computed, and because results are clamped to at
        // least 0, a computed value never equals it. Example: cpm "1.239" becomes 123.9, and toInt
        // truncates it to 123; cpm "-0.5" becomes -50, which is stored as 0.
        if (cpmCents == -1) {
            cpmCents = getCpmDecimal().multiply(BigDecimal(100)).toInt()
            if (cpmCents < 0) {
                cpmCents = 0
            }
        }
        return cpmCents
    }
       
    /**
     * 优先返回 ridAlias，为空时返回 ridId，结果会缓存。
     */
    fun getDisplayName(): String {
        // An empty result is not cached, so it is recomputed on each call while both names are
        // empty. Once the result is non-empty, later changes to ridAlias or ridId are not seen.
        if (displayName.isEmpty()) {
            displayName = if (ridAlias.isEmpty()) ridId else ridAlias
        }
        return displayName
    }
    
    fun getJson(): String {
        // As with the display name, an empty result is recomputed on each call, and a non-empty
        // one is kept even if the fields change later.
        if (jsonCache.isEmpty()) {
            jsonCache = toJson(this)
        }
        return jsonCache
    }
    
    /**
     * 按 sortOrder 升序比较。
     */
    override fun compareTo(other: AdRidInfo): Int {
        val a = this.sortOrder
        val b = other.sortOrder
        // Example: sortOrder 3 against 7 gives -1, so 3 sorts first; equal orders give 0 and keep
        // their relative order in a stable sort.
        return if (a == b) 0 else if (a < b) -1 else 1
    }
    
    /**
     * Makes the same choice as getDisplayName but computes it on every read, so it follows later
     * changes to ridAlias and ridId.
     */
    override val label: String get() {
        if (ridAlias.isEmpty()) {
            return ridId
        }
        return ridAlias
    }
    
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(
            NativeStringDecryptor.decryptToString(
                byteArrayOf(),
                113
            )
        )
        sb.append(this.platformName)
        sb.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 148))
        sb.append(this.getDisplayName())
        sb.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 78))
        // Appends the raw cpm text rather than the parsed value, so printing never triggers
        // parsing.
        sb.append(this.cpm)
        sb.append(decodeString(byteArrayOf(), 127))
        sb.append(this.getJson())
        sb.append(NativeStringDecryptor.decryptToString(byteArrayOf(), 186))
        sb.append(this.biddingType)
        sb.append(
            NativeStringDecryptor.decryptToString(
                byteArrayOf(),
                149
            )
        )
        sb.append(this.sortOrder)
        sb.append(']')
        return sb.toString()
    }

}
