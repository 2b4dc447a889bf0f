/*
 * DRouter's @Service registers this class as a TaskRegistry.Task; when run, it puts one key and
 * value, both built from byte arrays, into the shared TaskRegistry instance.
 */
package app.event.dispatch;

import com.didi.drouter.annotation.Service;
import com.jra.crypto.NativeStringDecryptor;

import app.core.task.TaskRegistry;
import app.codec.decode.Base64DecodeKt;

@Service(function = TaskRegistry.Task.class)
public final class StartupService implements TaskRegistry.Task {

    @Override
    public void run() {
        TaskRegistry.getInstance().put(NativeStringDecryptor.decryptToString(new byte[]{}, 6), Base64DecodeKt.decodeString(new byte[]{}, 159));
    }

}
