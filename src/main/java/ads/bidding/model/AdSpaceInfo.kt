/*
 * Describes one ad space with Gson-mapped fields, plus a transient list of rid ids that
 * toJsonString renders as a JSON array string.
 */
package ads.bidding.model

import com.google.gson.annotations.SerializedName
import org.json.JSONArray

class AdSpaceInfo {
    
    @SerializedName("rid_group")
    var ridGroup: List<AdRequestInfo>? = null
    
    @SerializedName("space_id")
    var spaceId: String = ""
    
    @SerializedName("space_name")
    var spaceName: String = ""
    
    @SerializedName("ad_type")
    var adType: String = ""
    
    @SerializedName("ad_module_name")
    var adModuleName: String = ""
    
    @SerializedName("space_request_id")
    var spaceRequestId: String = ""
    
    @Transient
    var ridIds: List<String> = emptyList()
    
    /**
     * 将 ridIds 转为 JSON 数组字符串。
     */
    fun toJsonString(): String {
        val jsonArray = JSONArray()
        // Ids are added in list order, so an empty list yields "[]".
        for (id in ridIds) {
            jsonArray.put(id)
        }
        return jsonArray.toString()
    }
    
    fun isCacheable(): Boolean {
        // Returns false for every instance.
        return false
    }
    
    companion object {
    }

}
