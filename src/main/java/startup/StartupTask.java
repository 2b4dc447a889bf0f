/*
 * Registered through the DRouter Service annotation as an implementation of TaskRegistry.Task.
 * When run, it adds one decoded name-to-class mapping to the shared TaskRegistry.
 */
package startup;

import com.didi.drouter.annotation.Service;

import app.codec.decode.Base64DecodeKt;
import app.core.task.TaskRegistry;

@Service(
        function = TaskRegistry.Task.class
)
public final class StartupTask implements TaskRegistry.Task {
    @Override
    public void run() {
        TaskRegistry reg = TaskRegistry.getInstance();
        String name = Base64DecodeKt.decodeString(new byte[]{}, 192);
        String cls = Base64DecodeKt.decodeString(new byte[]{}, 152);
        reg.put(name, cls);
    }
}
