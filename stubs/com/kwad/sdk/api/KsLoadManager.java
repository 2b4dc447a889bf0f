// Stand-in for the Kuaishou ad SDK, which is not served: only the members this app calls.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import standin.AdStandIn;

// Every load answers on the main looper through the listener: a plain ad (PlainKsAds), or onError while a test has
// made the network fail (standin.AdStandIn.KS).
public class KsLoadManager {
    private static final AdStandIn NET = AdStandIn.KS;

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

    /**
     * The scene is ignored, so every load gives exactly one plain ad, whatever count or position
     * the scene asks for.
     */
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        AdStandIn.post(() -> {
            if (NET.failing) {
                listener.onError(NET.failCode, NET.failMessage);
                return;
            }
            // The count is always 1, since exactly one ad follows.
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(NET.handOut(new PlainKsAds.Splash()));
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        AdStandIn.post(() -> {
            if (NET.failing) {
                listener.onError(NET.failCode, NET.failMessage);
                return;
            }
            List<KsFullScreenVideoAd> ads = Collections.singletonList(NET.handOut(new PlainKsAds.FullScreen()));
            listener.onFullScreenVideoAdLoad(ads);
            // Both callbacks get the same one-element list back to back, with no caching delay
            // between them.
            listener.onFullScreenVideoResult(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        AdStandIn.post(() -> {
            if (NET.failing) {
                listener.onError(NET.failCode, NET.failMessage);
                return;
            }
            List<KsRewardVideoAd> ads = Collections.singletonList(NET.handOut(new PlainKsAds.Reward()));
            listener.onRewardVideoAdLoad(ads);
            listener.onRewardVideoResult(ads);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        AdStandIn.post(() -> {
            if (NET.failing) {
                listener.onError(NET.failCode, NET.failMessage);
                return;
            }
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(NET.handOut(new PlainKsAds.Interstitial())));
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        AdStandIn.post(() -> {
            if (NET.failing) {
                listener.onError(NET.failCode, NET.failMessage);
                return;
            }
            listener.onNativeAdLoad(Collections.singletonList(NET.handOut(new PlainKsAds.Native())));
        });
    }
}
