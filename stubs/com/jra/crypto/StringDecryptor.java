// Stand-in for the native string library that is not here: a second name of NativeStringDecryptor.
package com.jra.crypto;

public final class StringDecryptor {
    private StringDecryptor() {
    }

    public static String decryptToString(byte[] data, int key) {
        return NativeStringDecryptor.decrypt(data, key);
    }
}
