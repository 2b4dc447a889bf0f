/*
 * Compares an incoming version number with the modify version of the AuditConfig from
 * SessionSyncManager.fetchUserInfo. When the incoming version is strictly greater, it enqueues a
 * RefreshTimer job with no delay. Each call reads the config afresh, and -1 stands for both a
 * missing config and a stored version of -1.
 */
package app.api.level;

import com.jra.crypto.NativeStringDecryptor;

import java.util.concurrent.TimeUnit;

import analytics.event.model.AuditConfig;
import app.api.repository.SessionSyncManager;
import app.coroutines.dispatch.CodeFlowTask;
import app.logging.Logger2;
import app.refresh.timing.RefreshTimer;
import app.util.lazy.background.work.DelegatingWorker;
import app.codec.decode.Base64DecodeKt;

/**
 * 版本校验：比较传入的版本号与配置中的版本号，传入值更大时触发刷新。
 */
public final class LevelChecker implements CodeFlowTask.CodeSourceListener {
    @Override
    public int getPriority() {
        AuditConfig config = SessionSyncManager.Companion.getInstance().fetchUserInfo();
        // Exposes the stored modify version, or -1 when no config is available.
        return config != null ? config.getModifyVersion() : -1;
    }

    @Override
    public String getCode() {
        return NativeStringDecryptor.decryptToString(new byte[]{}, 206);
    }

    @Override
    public void onValue(int version) {
        AuditConfig config = SessionSyncManager.Companion.getInstance().fetchUserInfo();
        int versionNumber = -1;
        if (config != null) {
            versionNumber = config.getModifyVersion();
        }
        // Example: incoming 8 against stored 7 refreshes; 7 against 7 does not; anything against
        // -1 does not.
        boolean shouldUpdate = versionNumber != -1 && version > versionNumber;

        StringBuilder builder = new StringBuilder();
        builder.append(Base64DecodeKt.decodeString(new byte[]{}, 23)).append(version);
        builder.append(Base64DecodeKt.decodeString(new byte[]{}, 110)).append(versionNumber);
        // Logs the incoming version, the stored version and the decision before acting, so skipped
        // refreshes are recorded too.
        Logger2.logNotice(builder.append(NativeStringDecryptor.decryptToString(new byte[]{}, 245)).append(shouldUpdate).toString());
        if (shouldUpdate) {
            // Only this branch enqueues work, and it uses RefreshTimer rather than
            // ForegroundRefreshTimer.
            DelegatingWorker.enqueue(RefreshTimer.class, TimeUnit.SECONDS.toMillis(0));
        }
    }
}
