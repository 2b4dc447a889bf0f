package app.util.strings;

import com.jra.crypto.NativeStringDecryptor;

public final class StringTable {

    public static final StringTable INSTANCE = new StringTable();

    static {
        // Decoded once at class load; the result is not kept
        NativeStringDecryptor.decrypt(new byte[]{}, 133);
    }
}
