// Stand-in for the Baidu ad SDK, which is not served: only the members this app calls.
// The load answers on the main looper with a plain ad (onAdLoaded), or onAdFailed while a test has made the
// network fail (standin.AdStandIn.BAIDU). Shown, it shows; click(), complete() (the reward) and close() are a
// test's.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Map;

import standin.AdStandIn;

public class RewardVideoAd implements AdStandIn.PlainAd {
    private static final AdStandIn NET = AdStandIn.BAIDU;
    private final RewardVideoAdListener listener;
    private boolean loaded;

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String reason);

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener,
            boolean useSurfaceView) {
        this.listener = listener;
    }

    public void load() {
        AdStandIn.post(() -> {
            if (NET.failing) {
                listener.onAdFailed(NET.failMessage);
                return;
            }
            loaded = true;
            NET.handOut(this);
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        AdStandIn.post(listener::onAdShow);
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
        listener.playCompletion();
        listener.onRewardVerify(true);
    }

    @Override
    public void close() {
        listener.onAdClose(1f);
    }
}
