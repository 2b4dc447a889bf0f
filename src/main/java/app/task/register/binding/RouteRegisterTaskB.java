/*
 * Registers one key/value entry in the shared TaskRegistry when run; the key comes from
 * NativeStringDecryptor and the value from decodeString.
 */
package app.task.register.binding;

import static app.codec.decode.Base64DecodeKt.decodeString;

import com.didi.drouter.annotation.Service;
import com.jra.crypto.NativeStringDecryptor;

import app.core.task.TaskRegistry;

@Service(function = TaskRegistry.Task.class)
public final class RouteRegisterTaskB implements TaskRegistry.Task {
    @Override
    public void run() {
        // The pair is appended without checking for an existing key, so entries with equal keys
        // can sit side by side after sorting.
        TaskRegistry.getInstance().put(
                NativeStringDecryptor.decryptToString(new byte[]{}, 32),
                decodeString(new byte[]{}, 8));
    }
}
