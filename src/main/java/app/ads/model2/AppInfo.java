package app.ads.model2;

/**
 * 描述当前 App 与设备环境的信息。
 */
public interface AppInfo {

    /**
     * 媒体 App 标识。
     * @return App id
     */
    String getAppId();

    /**
     * 设备标识。
     * @return 设备 id
     */
    String getDeviceId();

    /**
     * 应用版本信息。
     * @return 版本号
     */
    String getVersion();

    /**
     * 设备型号。
     * @return 型号
     */
    String getModel();

    /**
     * 屏幕尺寸。
     * @return 尺寸
     */
    String getScreenSize();

    String getNetworkType();

    String getPackageName();

    /**
     * 媒体 App 鉴权 key。
     * @return App key
     */
    String getAppKey();

    /**
     * 发行渠道。
     * @return 渠道
     */
    String getChannel();

    String getImei();

    /**
     * 操作系统版本。
     * @return 版本号
     */
    String getOsVersion();

    /**
     * 设备品牌。
     * @return 品牌
     */
    String getBrand();

    /**
     * Android ID。
     * @return Android ID
     */
    String getAndroidId();

    /**
     * 语言信息。
     * @return 语言
     */
    String getLanguage();

    /**
     * 国家信息。
     * @return 国家
     */
    String getCountry();

    String getOaid();
}
