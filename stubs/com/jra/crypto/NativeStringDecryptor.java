// Stand-in for the native string library that is not here (libjra). It does no decoding: the bytes it is
// given come back as text unchanged. Every array the app passes is empty; for those it returns a placeholder
// (never the hidden text): "~" and the three digits of the key the call passes, so that texts hidden under different
// keys don't all become one text (one key can't hold an Int in one place and a String in another), never an empty
// text (the app's own System.getProperty(hidden) calls throw on one), and only printable ASCII that is neither a
// letter nor a format sign, which HTTP header names and values, file names and date patterns all take.
package com.jra.crypto;

import java.nio.charset.StandardCharsets;

public final class NativeStringDecryptor {
    static final String HIDDEN = "~";

    private NativeStringDecryptor() {
    }

    public static String decrypt(byte[] data, int key) {
        if (data.length > 0) {
            return new String(data, StandardCharsets.UTF_8);
        }
        return HIDDEN + Integer.toString(1000 + (key & 255)).substring(1);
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
