/*
 * Registered as a task implementation, it adds one entry to the shared TaskRegistry when run. The
 * key comes from Base64DecodeKt.decodeString and the value from
 * NativeStringDecryptor.decryptToString.
 */
package app.sdk.task.adboot;

import com.didi.drouter.annotation.Service;
import com.jra.crypto.NativeStringDecryptor;

import app.core.task.TaskRegistry;
import app.codec.decode.Base64DecodeKt;

@Service(function = TaskRegistry.Task.class)
public final class AdSdkBootTask implements TaskRegistry.Task {

    @Override
    public void run() {
        TaskRegistry.getInstance()
                .put(Base64DecodeKt.decodeString(new byte[]{}, 137),
                        NativeStringDecryptor.decryptToString(new byte[]{}, 9));
    }
}
