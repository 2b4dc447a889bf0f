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
}
