/*
 * Starts the TTAdSdk, guarded by a static flag, and reports the outcome to an optional
 * InitCallback while logging through Settings2. init builds a TTAdConfig, passes it to
 * TTAdSdk.init, then calls TTAdSdk.start with a callback. The initialized flag is shared by init,
 * the failure callback and setInitialized. It is set before starting, cleared again on failure,
 * and can be overwritten by callers.
 */
package ads.feed.view;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jra.crypto.NativeStringDecryptor;

import app.session.SessionManager2;
import app.settings2.Settings2;
import app.log.ScopedLogger;
import app.codec.decode.Base64DecodeKt;

public class AdSdkManager {
    private static final String TAG = NativeStringDecryptor.decryptToString(new byte[]{}, 187);
    /**
     * True from the moment a start is attempted until a failure or setInitialized clears it.
     */
    private static boolean initialized;

    public interface InitCallback {
        void onFail(int code, String msg);
        void onSuccess();
    }

    public static void init(Context context, String appId, InitCallback callback) {
        manipulatePipeline(context, appId, callback);
    }

    private static void manipulatePipeline(Context context, String appId, InitCallback callback) {
        // The flag is set before the asynchronous start. A second init while the first start is
        // pending therefore returns at once, and its callback is never called.
        if (initialized) return;
        initialized = true;

        TTAdConfig config = buildConfig(context, appId);
        TTAdSdk.init(context, config);
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override public void success() {
                Settings2.INSTANCE.info(NativeStringDecryptor.decryptToString(new byte[]{}, 8),
                        NativeStringDecryptor.decryptToString(new byte[]{}, 158)
                                + TTAdSdk.isInitSuccess(), null);
                // callback may be null, in which case success is only logged.
                if (callback != null) callback.onSuccess();
            }
            @Override public void fail(int code, String msg) {
                ScopedLogger logger = Settings2.INSTANCE;
                String tag = NativeStringDecryptor.decryptToString(new byte[]{}, 61);
                StringBuilder builder = new StringBuilder();
                builder.append(Base64DecodeKt.decodeString(new byte[]{}, 118)).append(code);
                // The log text is a decoded prefix, the numeric code, a separator and the SDK
                // message, in that order.
                logger.info(tag, builder.append(NativeStringDecryptor.decryptToString(new byte[]{}, 186)).append(msg)
                        .toString(), null);
                // Clearing the flag lets the next init run the full config, init and start
                // sequence again.
                initialized = false;
                if (callback != null) callback.onFail(code, msg);
            }
        });
    }

    private static TTAdConfig buildConfig(Context context, String appId) {
        // The debug switch is read from remote settings each time a config is built, which happens
        // only when the guard lets init proceed.
        boolean debug = SessionManager2.RemoteSettings.getInstance().isDebug();
        return new TTAdConfig.Builder()
                .appId(appId)
                .allowShowNotify(true)
                .titleBarTheme(1)
                .debug(debug)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .build();
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Overwrites the guard directly and returns the new value. false lets the next init start
     * again, and true makes later init calls return without doing anything.
     */
    public static boolean setInitialized(boolean flag) {
        initialized = flag;
        return initialized;
    }
}
