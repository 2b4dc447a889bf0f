// Stand-in for the Kuaishou ad SDK, which is not served: only the members this app calls.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

// Every load request answers on the main thread through the listener's onError (no ad).
public class KsLoadManager {
    private static final int NO_AD_CODE = -1;
    private static final String NO_AD_MSG = "no ad: stand-in SDK";

    KsLoadManager() {
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        post(() -> listener.onError(NO_AD_CODE, NO_AD_MSG));
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        post(() -> listener.onError(NO_AD_CODE, NO_AD_MSG));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        post(() -> listener.onError(NO_AD_CODE, NO_AD_MSG));
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        post(() -> listener.onError(NO_AD_CODE, NO_AD_MSG));
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        post(() -> listener.onError(NO_AD_CODE, NO_AD_MSG));
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
