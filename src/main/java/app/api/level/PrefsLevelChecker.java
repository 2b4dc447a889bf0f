/*
 * Compares an incoming version with an integer held in settings through SettingsReader. When the
 * incoming version is strictly greater, it schedules an immediate ForegroundRefreshTimer job.
 * Settings are read fresh on each call, with -1 as the default for a missing entry.
 */
package app.api.level;

import com.jra.crypto.NativeStringDecryptor;

import java.util.concurrent.TimeUnit;

import app.codec.decode.Base64DecodeKt;
import app.coroutines.dispatch.CodeFlowTask;
import app.logging.Logger2;
import app.refresh.timing.ForegroundRefreshTimer;
import app.util.lazy.background.work.DelegatingWorker;

import analytics.event.model.SettingsReader;

/**
 * 设置版本校验：传入版本号大于设置中读取的版本号时触发刷新。
 */
public final class PrefsLevelChecker implements CodeFlowTask.CodeSourceListener {
    @Override
    public int getPriority() {
        // Reads the stored version under a key decoded at runtime, defaulting to -1.
        return SettingsReader.INSTANCE.getInt(Base64DecodeKt.decodeString(new byte[]{}, 199), -1);
    }

    @Override
    public String getCode() {
        return NativeStringDecryptor.decryptToString(new byte[]{}, 104);
    }

    @Override
    public void onValue(int version) {
        int cachedVersion = SettingsReader.INSTANCE.getInt(Base64DecodeKt.decodeString(new byte[]{}, 112), -1);
        // Example: incoming 4 against cached 2 gives true; 2 against 2 gives false; a missing
        // setting (-1) always gives false.
        boolean shouldUpdate = cachedVersion != -1 && version > cachedVersion;
        StringBuilder builder = new StringBuilder();
        builder.append(Base64DecodeKt.decodeString(new byte[]{}, 228)).append(version);
        builder.append(Base64DecodeKt.decodeString(new byte[]{}, 120)).append(cachedVersion);
        // Records the incoming version, the cached version and the decision on every call.
        Logger2.logNotice(builder.append(NativeStringDecryptor.decryptToString(new byte[]{}, 202)).append(shouldUpdate).toString());

        // Repeats the shouldUpdate test, so a refresh is enqueued exactly when the logged decision
        // is true.
        if (cachedVersion != -1 && version > cachedVersion) {
            DelegatingWorker.enqueue(ForegroundRefreshTimer.class, TimeUnit.SECONDS.toMillis(0));
        }
    }
}
