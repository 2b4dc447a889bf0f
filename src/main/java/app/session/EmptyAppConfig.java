/*
 * An AppInfo implementation in which each of its sixteen overridden getters returns an empty
 * string rather than null, covering package, app, channel, version, device, locale, network and
 * screen fields. Callers therefore get blank values that are safe to concatenate or compare, but
 * any presence check must test for emptiness rather than null.
 */
package app.session;

import app.ads.model2.AppInfo;

public  final class EmptyAppConfig implements AppInfo {
    @Override
    public String getPackageName() {return  "";}
    @Override
    public String getDeviceId() {
        // The device identifiers (device id, IMEI, OAID and Android ID) are all blank here, so
        // this object reports nothing device-specific.
        return "";
    }

    @Override
    public String getImei() {
        return "";
    }

    @Override
    public String getAppId() {
        return "";
    }

    @Override
    public String getAppKey() {
        return "";
    }

    @Override
    public String getChannel() {
        return "";
    }

    @Override
    public String getOaid() {
        return "";
    }

    @Override
    public String getVersion() {
        return "";
    }

    @Override
    public String getAndroidId() {
        return "";
    }

    @Override
    public String getModel() {
        return "";
    }

    @Override
    public String getBrand() {
        return "";
    }

    @Override
    public String getOsVersion() {
        return "";
    }

    @Override
    public String getCountry() {
        return "";
    }

    @Override
    public String getLanguage() {
        return "";
    }

    @Override
    public String getNetworkType() {
        return "";
    }

    @Override
    public String getScreenSize() {
        return "";
    }
}
