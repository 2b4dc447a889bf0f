// Stand-in for the Baidu ad SDK, which is not served: only the members this app calls.
// The load answers on the main looper with a plain ad (loaded, cached), or onNoAd while a test has made the
// network fail (standin.AdStandIn.BAIDU). Shown, it is exposed; click() and close() are a test's.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Map;

import standin.AdStandIn;

public class ExpressInterstitialAd implements AdStandIn.PlainAd {
    private static final AdStandIn NET = AdStandIn.BAIDU;
    private ExpressInterstitialListener listener;
    private boolean loaded;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        ExpressInterstitialListener current = listener;
        AdStandIn.post(() -> {
            if (NET.failing) {
                current.onNoAd(NET.failCode, NET.failMessage);
                return;
            }
            loaded = true;
            NET.handOut(this);
            current.onADLoaded();
            current.onAdCacheSuccess();
        });
    }

    public void show() {
        AdStandIn.post(listener::onADExposed);
    }

    public boolean isReady() {
        return loaded;
    }

    public String getECPMLevel() {
        return PlainBaiduBid.ecpmLevel();
    }

    public void biddingSuccess(Map<String, Object> params, BiddingListener listener) {
        PlainBaiduBid.report(true, params, listener);
    }

    public void biddingFail(Map<String, Object> params, BiddingListener listener) {
        PlainBaiduBid.report(false, params, listener);
    }

    @Override
    public void click() {
        listener.onAdClick();
    }

    @Override
    public void complete() {
    }

    @Override
    public void close() {
        listener.onAdClose();
    }
}
