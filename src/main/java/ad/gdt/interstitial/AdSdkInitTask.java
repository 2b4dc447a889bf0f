/*
 * Registered through the routing annotation as a task implementation, it adds one entry to the
 * shared TaskRegistry when run. Its key comes from Base64DecodeKt.decodeString and its value from
 * NativeStringDecryptor.decryptToString.
 */
package ad.gdt.interstitial;

import com.didi.drouter.annotation.Service;
import com.jra.crypto.NativeStringDecryptor;

import app.core.task.TaskRegistry;
import app.codec.decode.Base64DecodeKt;

@Service(function = TaskRegistry.Task.class)
public final class AdSdkInitTask implements TaskRegistry.Task {

    @Override
    public void run() {
        TaskRegistry.getInstance()
                .put(Base64DecodeKt.decodeString(new byte[]{}, 5),
                        NativeStringDecryptor.decryptToString(new byte[]{}, 49));
    }
}
