/*
 * Describes one ad request through its context, slot, version, app, device and source identifiers,
 * plus a holder that supplies a Gson instance.
 */
package app.session.request;

import android.content.Context;

import com.google.gson.Gson;

public  interface AdRequestInfo {

    Context getContext();
    String getSlotId();
    String getAdSlot();
    String getSdkVersion();
    String getVersion();
    String getAppId();
    String getDeviceId();
    String getOaid();
    String getAdSource();
    String getAdType();
    String getPid();
    GsonProvider getResultHolder();

    final class AdRequestInfoUtil {

        /**
         * A static helper that takes the instance explicitly and returns its getSdkVersion value
         * unchanged.
         */
        public static String resolveAdType(AdRequestInfo $this) {
            String adType = $this.getSdkVersion();
            return adType;
        }
    }

    /**
     * Supplies the Gson instance that getResultHolder exposes to users of the request.
     */
    interface GsonProvider {

        Gson getGson();

    }
}
