/*
 * Singleton whose class load runs one decodeString call and discards the result.
 */
package app.databinding2;

import app.codec.decode.Base64DecodeKt;

public final class LayoutHolder {
    public static final LayoutHolder INSTANCE = new LayoutHolder();

    static {
        Base64DecodeKt.decodeString(new byte[0], 83);
    }
}
