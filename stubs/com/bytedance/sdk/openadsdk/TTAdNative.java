// Stand-in for the CSJ/Pangle ad SDK, which is not served: only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.AdStandIn;

// Every load answers on the main looper through the listener: a plain ad (PlainCsjAds), or the error callback
// while a test has made the network fail (standin.AdStandIn.CSJ).
public class TTAdNative {
    private static final AdStandIn NET = AdStandIn.CSJ;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    /**
     * The slot and timeout are ignored. Success calls load and render success back to back in one
     * posted task, and onSplashRenderFail is never called.
     */
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        AdStandIn.post(() -> {
            if (NET.failing) {
                listener.onSplashLoadFail(new CSJAdError(NET.failCode, NET.failMessage));
                return;
            }
            CSJSplashAd ad = NET.handOut(new PlainCsjAds.Splash(context));
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        AdStandIn.post(() -> {
            if (NET.failing) {
                listener.onError(NET.failCode, NET.failMessage);
                return;
            }
            TTFullScreenVideoAd ad = NET.handOut(new PlainCsjAds.FullScreen());
            listener.onFullScreenVideoAdLoad(ad);
            // Load and cached come in the same task, with no download wait, and the no-argument
            // onFullScreenVideoCached is never called.
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        AdStandIn.post(() -> {
            if (NET.failing) {
                listener.onError(NET.failCode, NET.failMessage);
                return;
            }
            listener.onNativeExpressAdLoad(Collections.singletonList(NET.handOut(new PlainCsjAds.Express(context))));
        });
    }

    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        AdStandIn.post(() -> {
            if (NET.failing) {
                listener.onError(NET.failCode, NET.failMessage);
                return;
            }
            listener.onFeedAdLoad(Collections.singletonList(NET.handOut(new PlainCsjAds.Feed(context))));
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        AdStandIn.post(() -> {
            if (NET.failing) {
                listener.onError(NET.failCode, NET.failMessage);
                return;
            }
            TTRewardVideoAd ad = NET.handOut(new PlainCsjAds.Reward());
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }
}
