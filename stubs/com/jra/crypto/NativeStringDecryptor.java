// Stand-in for the native string library that is not here (libjra). It does no decoding: the bytes it is
// given come back as text unchanged. Every array the app passes is empty; for those it returns one invisible
// placeholder character (never the hidden text), since an empty text makes the app's own
// System.getProperty(hidden) calls throw.
package com.jra.crypto;

import java.nio.charset.StandardCharsets;

public final class NativeStringDecryptor {
    static final String HIDDEN = "\u2063";

    private NativeStringDecryptor() {
    }

    public static String decrypt(byte[] data, int key) {
        return data.length == 0 ? HIDDEN : new String(data, StandardCharsets.UTF_8);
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
