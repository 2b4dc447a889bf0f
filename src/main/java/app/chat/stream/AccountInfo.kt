package app.chat.stream

/**
 * The payment account that ChatRepository.streamChat sends: the fields of a WeChat pay request, in the WeChat SDK's
 * order (app id, partner id, prepay id, package, nonce, time stamp, sign).
 */
class AccountInfo(
    val userId: String?,
    val email: String?,
    val phone: String?,
    val region: String?,
    val token: String?,
    val secret: String?,
    val deviceId: String?,
) {
    /** Every field must be set, as a pay request needs them all. */
    fun isValid(): Boolean = listOf(userId, email, phone, region, token, secret, deviceId).none { it.isNullOrEmpty() }
}
