/*
 * Decides whether an incoming integer calls for a foreground refresh by comparing it with the
 * level in the session's current page data. getPriority and onValue both read the
 * SessionSyncManager singleton at call time, so each reflects whatever page data it holds then.
 * When no page data is loaded, -1 is used instead, and a level of -1 suppresses the refresh.
 */
package app.api.level;

import com.jra.crypto.NativeStringDecryptor;

import java.util.concurrent.TimeUnit;

import analytics.event.model.ActivityInfo2;
import app.api.repository.SessionSyncManager;
import app.codec.decode.Base64DecodeKt;
import app.coroutines.dispatch.CodeFlowTask;
import app.logging.Logger2;
import app.refresh.timing.ForegroundRefreshTimer;
import app.util.lazy.background.work.DelegatingWorker;

/**
 * 活动等级校验：传入值大于活动信息中的等级时触发刷新。
 */
public final class ActivityLevelChecker implements CodeFlowTask.CodeSourceListener {
    @Override
    public int getPriority() {
        ActivityInfo2 activityInfo = SessionSyncManager.Companion.getInstance().fetchPageData();
        // Reports the current level, or -1 when page data is absent.
        return activityInfo != null ? activityInfo.getLevel() : -1;
    }

    @Override
    public String getCode() {
        // The code string is produced at runtime by NativeStringDecryptor from a byte array and an
        // integer argument.
        return NativeStringDecryptor.decryptToString(new byte[]{-28}, 59);
    }

    @Override
    public void onValue(int version) {
        ActivityInfo2 activityInfo = SessionSyncManager.Companion.getInstance().fetchPageData();
        int versionNumber = -1;
        if (activityInfo != null) {
            versionNumber = activityInfo.getLevel();
        }
        // Example: incoming 5 against level 3 gives true; 3 against 3 gives false, since equal
        // values never refresh; any input against -1 gives false.
        boolean shouldUpdate = versionNumber != -1 && version > versionNumber;
        StringBuilder builder = new StringBuilder();
        builder.append(Base64DecodeKt.decodeString(new byte[]{}, 222)).append(version);
        builder.append(Base64DecodeKt.decodeString(new byte[]{}, 217)).append(versionNumber);
        // The log records the incoming value, the stored level and the decision on every call,
        // whether or not a refresh follows.
        Logger2.logNotice(builder.append(Base64DecodeKt.decodeString(new byte[]{}, 118)).append(shouldUpdate).toString());

        if (versionNumber != -1 && version > versionNumber) {
            // A zero-millisecond delay asks DelegatingWorker to run the ForegroundRefreshTimer job
            // without waiting.
            DelegatingWorker.enqueue(ForegroundRefreshTimer.class, TimeUnit.SECONDS.toMillis(0));
        }
    }
}
