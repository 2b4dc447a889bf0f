// Stand-in for the native string library that is not here: a third name of NativeStringDecryptor.
package com.jra.crypto;

public final class BbPzER {
    private BbPzER() {
    }

    public static String Ooooo00(byte[] data, int key) {
        return NativeStringDecryptor.decrypt(data, key);
    }
}
