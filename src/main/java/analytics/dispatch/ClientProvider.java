/*
 * Registered as a TaskRegistry.Task service; when run, it stores one key and value, both from
 * Base64DecodeKt.decodeString, into the shared TaskRegistry instance.
 */
package analytics.dispatch;

import app.codec.decode.Base64DecodeKt;
import app.core.task.TaskRegistry;

import com.didi.drouter.annotation.Service;

@Service(function = TaskRegistry.Task.class)
public final class ClientProvider implements TaskRegistry.Task {
    @Override
    public void run() {
        TaskRegistry.getInstance().put(Base64DecodeKt.decodeString(new byte[]{}, 53), Base64DecodeKt.decodeString(new byte[]{}, 14));
    }
}
