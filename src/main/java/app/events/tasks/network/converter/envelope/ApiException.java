/*
 * IOException raised for failed API envelopes, carrying the server code and a detail text
 * alongside the usual message and cause.
 */
package app.events.tasks.network.converter.envelope;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.codec.decode.Base64DecodeKt;

import com.jra.crypto.NativeStringDecryptor;

import java.io.IOException;

public class ApiException extends IOException {
    public final int code;
    public final String detail;

    public ApiException(String message, Throwable e, int code, String detail) {
        super(message, e);
        this.code = code;
        this.detail = detail;
    }

    /**
     * Returns the bare message only when code is 0 and detail is empty; otherwise it appends code
     * and detail between fixed decoded separators, so code -256 with an empty detail still gives
     * the extended form.
     */
    @Nullable
    @Override
    public String getMessage() {
        if (code == 0 && TextUtils.isEmpty(detail)) {
            return super.getMessage();
        }

        return new StringBuilder().append(super.getMessage())
                .append(Base64DecodeKt.decodeString(new byte[]{}, 56))
                .append(NativeStringDecryptor.decryptToString(new byte[]{}, 144)).append(code)
                .append(Base64DecodeKt.decodeString(new byte[]{}, 22)).append(detail).append(Base64DecodeKt.decodeString(new byte[]{}, 202)).toString();
    }
}
