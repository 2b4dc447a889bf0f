/*
 * Declares the application's contract for app metadata, user session and tokens, device
 * identifiers and activity lifecycle callbacks, set up through init(Context). Members with default
 * bodies return 0, empty strings, or values read from Locale and Build. Implementations need to
 * override them only when they have real data.
 */
package app.holder;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

/**
 * @Description: app基本信息
 */
public interface AppInfo {

    /**
     * 初始化
     *
     * @param context 上下文
     */
    void init(Context context);

    /**
     * 获取渠道
     */
    String getChannel();

    /**
     * 获取包名
     */
    String getPackageName();

    /**
     * 获取应用名
     */
    String getAppName();

    int getVersionCode();

    String getAppId();

    String getAppKey();

    String getAppSecret();

    /**
     * 获取发布版本号
     */
    String getAppVersion();


    String getSdkVersion();

    void setReferrer(String referrer);

    String getUserId();

    String getUserName();

    String getSessionToken();

    void logout();

    void refreshConfig();

    void attachActivity(Activity activity);

    void onActivityDestroyed(Activity activity);

    void onActivityPaused(Activity activity);

    String getAccessToken();

    String getRefreshToken();

    /**
     * Returned as MutableLiveData, so callers may both observe the login state and post to it.
     */
    MutableLiveData<Boolean> getLoginStatus();

    String getCountry();

    int getNetworkType();

    String getRegion();

    /**
     * 获取设备id
     */
    String getDeviceId();

    String getDeviceBrand();

    String getBrand();

    /**
     * oaid
     */
    String getOaid();

    String getImei();

    void setLogLevel(int logLevel);

    String encryptValue(String input);

    String getUserAgent();

    String getProcessName();

    String getBuildType();

    // Members SdkManager calls; defaults for implementations that do not provide them.
    default void onActivityResumed(Activity activity) {
    }

    default void setComponent(Object component) {
    }

    default int getDeviceRank() {
        return 0;
    }

    default String getSourceTag() {
        return "";
    }

    default String getDistributor() {
        return "";
    }

    default String getVersionChannel() {
        return "";
    }

    // Members the request signer (ParamSigner) calls: the device's locale, model and system version.
    default String getLocale() {
        // Locale.toString joins language and country with an underscore, for example en_US for US
        // English.
        return java.util.Locale.getDefault().toString();
    }

    default String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    default String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }


    /**
     * A static wrapper that forwards to the given instance's getSessionToken; a null appInfo
     * throws NullPointerException.
     */
    final class AppInfoHelper {

        public static String getSessionToken(AppInfo appInfo) {
            return appInfo.getSessionToken();
        }
    }
}
