// Stand-in for the native string library that is not here, under the obfuscated name some files call it by:
// another name of com.jra.crypto.NativeStringDecryptor. It does no decoding.
package oO00000O.oOOo0OO.Ooooo00.Ooooo00.Ooooo00;

import com.jra.crypto.NativeStringDecryptor;

public final class Ooooo00 {
    private Ooooo00() {
    }

    public static String Ooooo00(byte[] data, int key) {
        return NativeStringDecryptor.decrypt(data, key);
    }
}
