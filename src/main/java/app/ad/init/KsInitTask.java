/*
 * Registered as a task implementation, it adds one entry to the shared TaskRegistry when run. Both
 * the key and the value come from Base64DecodeKt.decodeString.
 */
package app.ad.init;

import com.didi.drouter.annotation.Service;

import app.core.task.TaskRegistry;
import app.codec.decode.Base64DecodeKt;

@Service(function = TaskRegistry.Task.class)
public final class KsInitTask implements TaskRegistry.Task {

    @Override
    public void run() {
        TaskRegistry.getInstance()
                .put(Base64DecodeKt.decodeString(new byte[]{}, 173),
                        Base64DecodeKt.decodeString(new byte[]{}, 176));
    }
}
