/*
 * Another DRouter-registered TaskRegistry.Task that puts one entry into the TaskRegistry singleton
 * when run.
 */
package app.session;

import com.didi.drouter.annotation.Service;
import com.jra.crypto.NativeStringDecryptor;

import app.core.task.TaskRegistry;
import app.codec.decode.Base64DecodeKt;

/**
 * 另一个任务服务
 * 运行时向任务注册表写入一组键值
 */
@Service(function = TaskRegistry.Task.class)
public final class AltStartupTaskService implements TaskRegistry.Task {
    
    @Override
    public void run() {
        // Here the key comes from Base64DecodeKt and the value from NativeStringDecryptor, the
        // reverse of StartupTaskService, and both are recomputed on every run call.
        TaskRegistry.getInstance().put(
            Base64DecodeKt.decodeString(
                new byte[]{}, 177),
            NativeStringDecryptor.decryptToString(new byte[]{}, 
                198)
        );
    }

}
