/*
 * Configures and starts the KsAdSDK, recording the start outcome in shared state. init reads the
 * debug switch from remote settings and builds an SdkConfig with the app id, a night-theme asset
 * name, notifications and a start callback. It passes the config to KsAdSDK.init and then calls
 * KsAdSDK.start. The callback logs through Settings2, sets PrefsSingleton active to true or false,
 * and calls TimingTracker.markStart with a matching boolean. Unlike AdSdkManager there is no guard
 * flag, so each call repeats both init and start.
 */
package app.ad.view;

import android.content.Context;

import com.jra.crypto.NativeStringDecryptor;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;

import app.session.SessionManager2;
import app.settings2.Settings2;
import app.ui.scale.TimingTracker;
import app.log.ScopedLogger;
import app.codec.decode.Base64DecodeKt;

public final class KsSdkInitializer {

    private static final String SDK_KEY = Base64DecodeKt.decodeString(
            new byte[]{}, 97);
    public static final String TAG = NativeStringDecryptor.decryptToString(new byte[]{}, 92);

    public static void init(Context context, String appId) {
        boolean debug = SessionManager2.RemoteSettings.getInstance().isDebug();
        PrefsHelper.getBoolean(context,
                NativeStringDecryptor.decryptToString(new byte[]{}, 245), false);
        System.currentTimeMillis();

        // The start callback is part of the config object, so it must be attached here before init
        // receives the config.
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .nightThemeStyleAssetsFileName(
                        Base64DecodeKt.decodeString(new byte[]{}, 29))
                .showNotification(true)
                .debug(debug)
                .setStartCallback(new KsInitCallback() {
                    @Override
                    public void onFail(int code, String msg) {
                        // On failure the log line holds a decoded prefix, the numeric code, a
                        // separator and the SDK message, in that order.
                        ScopedLogger logger = Settings2.INSTANCE;
                        String tag = Base64DecodeKt.decodeString(new byte[]{}, 241);
                        StringBuilder builder = new StringBuilder();
                        builder.append(Base64DecodeKt.decodeString(new byte[]{}, 135)).append(code);
                        logger.info(
                                tag,
                                builder.append(NativeStringDecryptor.decryptToString(new byte[]{}, 228)).append(msg)
                                        .toString(),
                                null);
                        // Marks the SDK inactive and passes false to the timing tracker, so a
                        // failed start is recorded differently from a successful one.
                        PrefsSingleton.INSTANCE.setActive(false);
                        TimingTracker.getInstance().markStart(
                                Base64DecodeKt.decodeString(new byte[]{}, 143),
                                false);
                    }

                    @Override
                    public void onSuccess() {
                        Settings2.INSTANCE.info(
                                Base64DecodeKt.decodeString(new byte[]{}, 73),
                                Base64DecodeKt.decodeString(new byte[]{}, 173),
                                null);
                        // Success mirrors the failure path with true in both places, so
                        // PrefsSingleton reflects the latest start outcome.
                        PrefsSingleton.INSTANCE.setActive(true);
                        TimingTracker.getInstance().markStart(
                                Base64DecodeKt.decodeString(new byte[]{}, 128),
                                true);
                    }
                })
                .build());

        // Called only after init has taken the config that carries the start callback.
        KsAdSDK.start();
    }
}
