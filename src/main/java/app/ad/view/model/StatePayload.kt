package app.ad.view.model

import app.ads.model.AdEventType
import app.codec.decode.text.encoded.decodeString
import app.codec.format.message.StringUtils
import com.jra.crypto.NativeStringDecryptor

data class StatePayload<T>(
    val value: T,
    val type: AdEventType,
    val tag: String = ""
) {
    override fun toString(): String {
        return StringUtils.closeWith(
            StringBuilder()
                .append(decodeString(byteArrayOf(), 208))
                .append(value)
                .append(decodeString(byteArrayOf(), 94))
                .append(type)
                .append(NativeStringDecryptor.decryptToString(byteArrayOf(), 191)),
            tag,
            ')'
        )
    }
}
