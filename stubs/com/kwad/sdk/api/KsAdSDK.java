// Stand-in for the Kuaishou ad SDK, which is not served: only the members this app calls.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static volatile SdkConfig config;

    private KsAdSDK() {
    }

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    // Start always succeeds (counted in standin.AdStandIn.KS.starts) and reports it to the callback given in init.
    public static void start() {
        standin.AdStandIn.KS.starts++;
        SdkConfig current = config;
        if (current != null && current.startCallback != null) {
            current.startCallback.onSuccess();
        }
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
