// Stand-in for the Baidu ad SDK, which is not served: only the members this app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class RewardVideoAd {
    private final RewardVideoAdListener listener;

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

    // Answers on the main thread with onAdFailed (no ad).
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed("no ad: stand-in SDK"));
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
