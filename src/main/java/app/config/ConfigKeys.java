package app.config;

import app.codec.decode.Base64DecodeKt;

import com.jra.crypto.NativeStringDecryptor;

public final class ConfigKeys {
    public static final ConfigKeys instance = new ConfigKeys();
    public static final String key;

    static {
        byte[] bArr = new byte[0];
        // Only the second value is kept; the other decodes run for their side effects.
        Base64DecodeKt.decodeString(bArr, 80);
        key = NativeStringDecryptor.decryptToString(bArr, 225);
        Base64DecodeKt.decodeString(bArr, 164);
    }
}
