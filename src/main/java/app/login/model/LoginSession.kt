/*
 * Holds login state for one fixed client id: mutable scope, nonce and optional auth-code and
 * app-id records read through Gson field names, plus key constants and three integer states.
 */
package app.login.model

import app.codec.decode.decodeString
import com.jra.crypto.NativeStringDecryptor
import com.google.gson.annotations.SerializedName

class LoginSession(
    val clientId: String,
) {
    var scope: String = decodeString(byteArrayOf(), 110)
    var nonce: String = ""
    var authCode: AuthCode? = null
    var appId: AppId? = null

    /**
     * Plain string equality, so any difference in case or whitespace counts as a mismatch.
     */
    fun matchesClientId(clientId: String): Boolean = this.clientId == clientId

    data class AuthCode(
        @SerializedName("appid")
        val appId: String?,
        @SerializedName("code")
        val code: String,
    ) {
        /**
         * A null appId is concatenated as the text null.
         */
        override fun toString(): String =
            decodeString(byteArrayOf(), 41) + appId + NativeStringDecryptor.decryptToString(byteArrayOf(), 233) + code + ')'
    }

    data class AppId(
        @SerializedName("appid")
        val appId: String?,
    ) {
        override fun toString(): String = decodeString(byteArrayOf(), 52) + appId + ')'
    }

    companion object {
        @JvmField
        val KEY_PRIMARY: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 210)

        @JvmField
        val KEY_SECONDARY: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 182)

        @JvmField
        val KEY_TERTIARY: String = NativeStringDecryptor.decryptToString(byteArrayOf(), 171)

        /**
         * The values do not follow declaration order: pending is 2 and active is 1.
         */
        const val STATE_IDLE: Int = 0

        const val STATE_PENDING: Int = 2

        const val STATE_ACTIVE: Int = 1
    }
}
