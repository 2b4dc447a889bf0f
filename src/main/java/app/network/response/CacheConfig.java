package app.network.response;

/**
 * The app and device values that app.databinding5.SdkManager hands to the session manager
 * (app.util.lazy.DefaultCacheConfig until the start puts app.device.identity.AppDeviceInfo in place).
 */
public interface CacheConfig {
    String getCacheKey();

    String getAppId();

    String getAppKey();

    String getChannel();

    String getVersion();

    String getImei();

    String getPackageName();

    String getCountry();

    String getNetworkType();

    String getOaid();

    String getScreenSize();

    /**
     * What com.talmetec.AnalyticsInitializer appends to its (hidden) prefix for AppManager's address flag.
     * Which app value it stood for is not recovered: empty.
     */
    default String getFlagValue() {
        return "";
    }

    /** The first of the app values AppManager sends with an upload (then the channel, then {@link #getThirdValue()}). */
    default String getFirstValue() {
        return getAppId();
    }

    /** A version name that replaces the package's own in uploads; null keeps the package's version. */
    default String getThirdValue() {
        return null;
    }

    /** The device id a tracking listener reports: the one that keys the session. */
    default String getDeviceId() {
        return getCacheKey();
    }

    default String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    default String getAppVersion() {
        return getVersion();
    }
}
