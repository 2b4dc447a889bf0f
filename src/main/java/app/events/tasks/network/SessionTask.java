/*
 * Registered as a TaskRegistry.Task service; when run, it puts one key and value, both from
 * NativeStringDecryptor, into the shared TaskRegistry instance.
 */
package app.events.tasks.network;

import app.core.task.TaskRegistry;

import com.didi.drouter.annotation.Service;
import com.jra.crypto.NativeStringDecryptor;

@Service(function = TaskRegistry.Task.class)
public final class SessionTask implements TaskRegistry.Task {
    @Override
    public void run() {
        TaskRegistry.getInstance().put(NativeStringDecryptor.decryptToString(new byte[]{}, 61), NativeStringDecryptor.decryptToString(new byte[]{}, 215));
    }
}
