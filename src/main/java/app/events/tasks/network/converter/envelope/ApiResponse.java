package app.events.tasks.network.converter.envelope;

import com.google.gson.JsonElement;
import com.jra.crypto.NativeStringDecryptor;

import app.codec.decode.Base64DecodeKt;
import app.codec.format.text.StringUtils;
import oO00000O.o00oOOo0.oo0ooOo.Ooooo00.o0ooO00o;

public class ApiResponse {
    public static final int ERROR_UNKNOWN = -256;

    @o0ooO00o("code")
    public int code = ERROR_UNKNOWN;
    @o0ooO00o("message")
    public String message = "";

    @o0ooO00o("data")
    public JsonElement data;

    @Override
    public String toString() {
        return StringUtils.decodeWrapped(new byte[]{}, 129, new StringBuilder().append(Base64DecodeKt.decodeString(new byte[]{}, 229)).append(code)
                .append(Base64DecodeKt.decodeString(new byte[]{}, 142))
                .append(message), data != null ? NativeStringDecryptor.decryptToString(new byte[]{}, 238) : Base64DecodeKt.decodeString(new byte[]{}, 71), '}');
    }
}
