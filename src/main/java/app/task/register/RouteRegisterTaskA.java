/*
 * Registers one key/value entry in the shared TaskRegistry when loadEntries runs it; both strings
 * come from NativeStringDecryptor.
 */
package app.task.register;

import com.didi.drouter.annotation.Service;
import com.jra.crypto.NativeStringDecryptor;

import app.core.task.TaskRegistry;

/**
 * Declared as a service for TaskRegistry.Task, which is the type loadEntries requests from
 * LoaderFacade.
 */
@Service(function = TaskRegistry.Task.class)
public final class RouteRegisterTaskA implements TaskRegistry.Task {
    @Override
    public void run() {
        TaskRegistry.getInstance().put(
                NativeStringDecryptor.decryptToString(new byte[]{}, 103),
                NativeStringDecryptor.decryptToString(new byte[]{}, 115));
    }
}
