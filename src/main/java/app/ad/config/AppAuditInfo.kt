/*
 * Models an audit and privacy record that Gson maps from snake_case keys, with two derived flags
 * and a readable text form.
 */
package app.ad.config

import app.codec.decode.decodeString
import com.google.gson.annotations.SerializedName
import com.jra.crypto.NativeStringDecryptor

class AppAuditInfo {
    @SerializedName("audit_state")
    var auditState: Int = 0

    @SerializedName("shield_permission")
    var shieldPermission: Int = 0

    @SerializedName("modify_time")
    var modifyTime: Long = 0

    @SerializedName("request_id")
    var requestId: String = ""

    @SerializedName("app_id")
    var appId: String = ""

    @SerializedName("apk_version")
    var apkVersion: String = ""

    @SerializedName("cha")
    var channel: String = ""

    /**
     * The default of 1 makes isPrivacyPolicyAccepted true when the key is absent.
     */
    @SerializedName("privacy_policy")
    var privacyPolicy: Int = 1

    @SerializedName("privacy_policy_address")
    var privacyPolicyAddress: String = ""

    @SerializedName("modify_version")
    var modifyVersion: Int = -1

    @SerializedName("maxPerSdk")
    var maxPerSdk: Int = 28

    /**
     * True only for state 1, so the default 0, or any other value, counts as not passed.
     */
    val isAuditPassed: Boolean
        get() = auditState == 1

    val isPrivacyPolicyAccepted: Boolean
        get() = privacyPolicy == 1

    /**
     * Joins labels decoded on each call with eight of the fields; shieldPermission, modifyVersion
     * and maxPerSdk are left out.
     */
    override fun toString(): String {
        return decodeString(byteArrayOf(), 22) +
                requestId +
                decodeString(byteArrayOf(), 202) +
                appId +
                NativeStringDecryptor.decryptToString(byteArrayOf(), 117) +
                apkVersion +
                NativeStringDecryptor.decryptToString(byteArrayOf(), 108) +
                channel +
                NativeStringDecryptor.decryptToString(byteArrayOf(), 233) +
                auditState +
                decodeString(byteArrayOf(), 165) +
                privacyPolicy +
                NativeStringDecryptor.decryptToString(byteArrayOf(), 71) +
                privacyPolicyAddress +
                NativeStringDecryptor.decryptToString(byteArrayOf(), 103) +
                modifyTime +
                ')'
    }
}
