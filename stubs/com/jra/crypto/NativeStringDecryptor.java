// Stand-in for the native string library that is not here (libjra). It does no decoding: the bytes it is
// given come back as text unchanged. Every array the app passes is empty; for those it returns an invisible
// placeholder (never the hidden text): U+2063 and two invisible characters that spell the key the call passes, so
// that texts hidden under different keys don't all become one text (one key can't hold an Int in one place and a
// String in another), and never an empty text, which makes the app's own System.getProperty(hidden) calls throw.
package com.jra.crypto;

import java.nio.charset.StandardCharsets;

public final class NativeStringDecryptor {
    static final String HIDDEN = "\u2063";
    private static final String INVISIBLE =
            "\u200B\u200C\u200D\u2060\u2061\u2062\u2063\u2064\u206A\u206B\u206C\u206D\u206E\u206F\uFEFF\u034F";

    private NativeStringDecryptor() {
    }

    public static String decrypt(byte[] data, int key) {
        if (data.length > 0) {
            return new String(data, StandardCharsets.UTF_8);
        }
        return HIDDEN + INVISIBLE.charAt((key >> 4) & 15) + INVISIBLE.charAt(key & 15);
    }

    public static String decryptToString(byte[] data, int key) {
        return decrypt(data, key);
    }

    public static String decode(byte[] data, int key) {
        return decrypt(data, key);
    }

    public static String getString(byte[] data, int key) {
        return decrypt(data, key);
    }

    public static String decryptToStringFromIntArray(byte[] data, int key) {
        return decrypt(data, key);
    }
}
