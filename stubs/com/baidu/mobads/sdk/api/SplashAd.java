// Stand-in for the Baidu ad SDK, which is not served: only the members this app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAd {
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, SplashInteractionListener listener) {
        this.listener = listener;
    }

    // Answers on the main thread with onAdFailed (no ad).
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed("no ad: stand-in SDK"));
    }

    public boolean isReady() {
        return false;
    }

    public String getECPMLevel() {
        return "";
    }

    public void show(ViewGroup container) {
    }

    public void destroy() {
    }
}
