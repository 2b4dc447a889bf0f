// Stand-in for the Baidu ad SDK, which is not served: only the members this app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class ExpressInterstitialAd {
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    // Answers on the main thread with onNoAd.
    public void load() {
        ExpressInterstitialListener current = listener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() -> current.onNoAd(-1, "no ad: stand-in SDK"));
        }
    }

    public void show() {
    }

    public boolean isReady() {
        return false;
    }

    public String getECPMLevel() {
        return null;
    }

    public void biddingSuccess(Map<String, Object> params, BiddingListener listener) {
    }

    public void biddingFail(Map<String, Object> params, BiddingListener listener) {
    }
}
