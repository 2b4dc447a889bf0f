/*
 * Supplies the fields of an ad request by reading the current session state from SessionManager2
 * on every call, so nothing is cached except the GsonProvider. Most getters return a state field
 * under a different name: getSdkVersion reads getImei, getDeviceId reads getScreenSize, getPid
 * reads getBrand, getAdSource reads getLanguage, getSlotId reads getOsVersion and getVersion reads
 * getModel. The Context comes from the app-wide AppContextHolder, and the ad type is worked out by
 * AdRequestInfoUtil from this object.
 */
package app.gson;

import android.content.Context;

import app.ads.model2.AppInfo;
import app.session.SessionManager2;
import app.session.request.AdRequestInfo;
import app.utils.AppContextHolder;

public final class DeviceInfo implements AdRequestInfo {
    private final AdRequestInfo.GsonProvider cache;

    public DeviceInfo() {
        // Created once per instance, so every getResultHolder call returns the same provider.
        this.cache = new app.gson.GsonProvider();
    }

    private AppInfo getSettings() {
        // Fetched on each call rather than stored, so each getter sees the latest state.
        SessionManager2 sessionManager2 = SessionManager2.Companion.getInstance();
        return sessionManager2.getCurrentState();
    }

    @Override
    public String getAdType() {
        // Passes this object so the utility can consult the other getters when resolving the type.
        return AdRequestInfo.AdRequestInfoUtil.resolveAdType(this);
    }

    @Override
    public String getAdSlot() {
        return this.getSettings()
                .getChannel();
    }

    @Override
    public String getSdkVersion() {
        return this.getSettings()
                .getImei();
    }

    @Override
    public String getAppId() {
        return this.getSettings()
                .getAppId();
    }

    @Override
    public Context getContext() {
        return AppContextHolder.INSTANCE.getContext();
    }

    @Override
    public String getDeviceId() {
        return this.getSettings()
                .getScreenSize();
    }

    @Override
    public String getOaid() {
        return this.getSettings()
                .getOaid();
    }

    @Override
    public String getPid() {
        return this.getSettings()
                .getBrand();
    }

    @Override
    public String getAdSource() {
        return this.getSettings()
                .getLanguage();
    }

    @Override
    public AdRequestInfo.GsonProvider getResultHolder() {
        return this.cache;
    }

    @Override
    public String getSlotId() {
        return this.getSettings()
                .getOsVersion();
    }

    @Override
    public String getVersion() {
        return this.getSettings()
                .getModel();
    }
}
