// Stand-in for the native string library that is not here (libjra). It does no decoding:
// the bytes it is given come back as text unchanged, and every array the app passes is empty.
package com.jra.crypto;

import java.nio.charset.StandardCharsets;

public final class NativeStringDecryptor {
    private NativeStringDecryptor() {
    }

    public static String decrypt(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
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
