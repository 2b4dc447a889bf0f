// Stand-in for the GDT ad SDK, which is not served: only the members this app calls.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private GDTAdSdk() {
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
    }

    // Start always succeeds (counted in standin.AdStandIn.GDT.starts); its ads are plain ads.
    public static void start(OnStartListener listener) {
        standin.AdStandIn.GDT.starts++;
        if (listener != null) {
            listener.onStartSuccess();
        }
    }
}
