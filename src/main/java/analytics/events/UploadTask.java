/*
 * Registered as a TaskRegistry.Task service; running it puts one key and value into the shared
 * TaskRegistry, the key from NativeStringDecryptor and the value from Base64DecodeKt.
 */
package analytics.events;

import app.codec.decode.Base64DecodeKt;
import app.core.task.TaskRegistry;

import com.didi.drouter.annotation.Service;
import com.jra.crypto.NativeStringDecryptor;

@Service(function = TaskRegistry.Task.class)
public final class UploadTask implements TaskRegistry.Task {
    @Override
    public void run() {
        TaskRegistry.getInstance().put(NativeStringDecryptor.decryptToString(new byte[]{}, 153), Base64DecodeKt.decodeString(new byte[]{}, 114));
    }
}
