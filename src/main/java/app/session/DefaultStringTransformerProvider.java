/*
 * Supplies a String Transformer that routes every input through the private transform method,
 * whose output depends only on one NativeStringDecryptor call.
 */
package app.session;

import app.bundle.Transformer;

import com.jra.crypto.NativeStringDecryptor;

public final class DefaultStringTransformerProvider implements StringTransformerProvider {

    // 忽略输入，总是返回同一个解密后的字符串
    private static String transform(String input) {
        return NativeStringDecryptor.decryptToString(
                new byte[]{}, 240);
    }

    @Override
    public Transformer<String, String> getTransformer() {

        // A new lambda is returned on each call, and the decryption runs each time the transformer
        // is applied, not once.
        return (s) -> { return transform(s); };
    }

}
