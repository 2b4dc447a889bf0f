package app.ad.config

import app.codec.decode.decodeString
import app.json.annotation.JsonName
import com.jra.crypto.NativeStringDecryptor

class AppAuditInfo {
    @JsonName("audit_state")
    var auditState: Int = 0

    @JsonName("shield_permission")
    var shieldPermission: Int = 0

    @JsonName("modify_time")
    var modifyTime: Long = 0

    @JsonName("request_id")
    var requestId: String = ""

    @JsonName("app_id")
    var appId: String = ""

    @JsonName("apk_version")
    var apkVersion: String = ""

    @JsonName("cha")
    var channel: String = ""

    @JsonName("privacy_policy")
    var privacyPolicy: Int = 1

    @JsonName("privacy_policy_address")
    var privacyPolicyAddress: String = ""

    @JsonName("modify_version")
    var modifyVersion: Int = -1

    @JsonName("maxPerSdk")
    var maxPerSdk: Int = 28

    val isAuditPassed: Boolean
        get() = auditState == 1

    val isPrivacyPolicyAccepted: Boolean
        get() = privacyPolicy == 1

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
