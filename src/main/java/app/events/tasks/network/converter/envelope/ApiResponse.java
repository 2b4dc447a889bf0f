/*
 * Gson-mapped response envelope holding an integer status code, a message and the raw JSON data
 * payload.
 */
package app.events.tasks.network.converter.envelope;

import com.google.gson.JsonElement;
import com.jra.crypto.NativeStringDecryptor;

import app.codec.decode.Base64DecodeKt;
import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    /**
     * Default code, kept when a parsed envelope has no code field, so such a response fails unless
     * the expected success code is also -256.
     */
    public static final int ERROR_UNKNOWN = -256;

    @SerializedName("code")
    public int code = ERROR_UNKNOWN;
    @SerializedName("message")
    public String message = "";

    @SerializedName("data")
    public JsonElement data;

    /**
     * Prints code and message, but shows only whether data is present, never the payload itself.
     */
    @Override
    public String toString() {
        return new StringBuilder().append(Base64DecodeKt.decodeString(new byte[]{}, 229)).append(code)
                .append(Base64DecodeKt.decodeString(new byte[]{}, 142))
                .append(message).append(Base64DecodeKt.decodeString(new byte[]{}, 129)).append(data != null ? NativeStringDecryptor.decryptToString(new byte[]{}, 238) : Base64DecodeKt.decodeString(new byte[]{}, 71)).append('}').toString();
    }
}
