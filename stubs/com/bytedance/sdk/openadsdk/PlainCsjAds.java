// Stand-in for the CSJ/Pangle ad SDK, which is not served: the plain ads TTAdNative hands out (standin.AdStandIn
// holds the switches). Shows, clicks and closes reach the listeners the app set; win/loss are noted in
// AdStandIn.CSJ.bids.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.AdStandIn;

final class PlainCsjAds {
    private PlainCsjAds() {
    }

    abstract static class Base implements AdStandIn.PlainAd {
        public Map<String, Object> getMediaExtraInfo() {
            return Collections.emptyMap();
        }

        public void win(Double price) {
            AdStandIn.CSJ.bid("win " + price);
        }

        public void loss(Double price, String reason, String winBidder) {
            AdStandIn.CSJ.bid("loss " + price);
        }

        @Override
        public void complete() {
        }
    }

    static final class Image implements TTImage {
        @Override
        public String getImageUrl() {
            return AdStandIn.CSJ.image();
        }

        @Override
        public boolean isValid() {
            return !getImageUrl().isEmpty();
        }
    }

    static final class Splash extends Base implements CSJSplashAd {
        private final View view;
        private SplashAdListener listener;

        Splash(Context context) {
            view = AdStandIn.view(context, this::click);
            AdStandIn.whenShown(view, () -> {
                if (listener != null) listener.onSplashAdShow(this);
            });
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public void setSplashAdListener(SplashAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void click() {
            if (listener != null) listener.onSplashAdClick(this);
        }

        @Override
        public void close() {
            if (listener != null) listener.onSplashAdClose(this, 1);
        }
    }

    static final class FullScreen extends Base implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            // The activity is ignored and no full-screen page opens; only onAdShow is posted, and
            // the rest comes when click, complete or close is called on the ad.
            AdStandIn.post(() -> listener.onAdShow());
        }

        @Override
        public void click() {
            listener.onAdVideoBarClick();
        }

        @Override
        public void complete() {
            listener.onVideoComplete();
        }

        @Override
        public void close() {
            listener.onAdClose();
        }
    }

    static final class Reward extends Base implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * The listener is dropped, so a play-again round never reports anything, unlike the SDK.
         */
        @Override
        public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            AdStandIn.post(() -> listener.onAdShow());
        }

        @Override
        public void click() {
            listener.onAdVideoBarClick();
        }

        @Override
        public void complete() {
            listener.onVideoComplete();
            // The reward is always verified, with a fixed amount of 1 and an empty name, rather
            // than values from the ad's configuration.
            listener.onRewardVerify(true, 1, "", 0, "");
            listener.onRewardArrived(true, 0, new Bundle());
        }

        @Override
        public void close() {
            listener.onAdClose();
        }
    }

    static final class Express extends Base implements TTNativeExpressAd {
        private final View view;
        private AdInteractionListener listener;

        Express(Context context) {
            view = AdStandIn.view(context, this::click);
            AdStandIn.whenShown(view, () -> listener.onAdShow(view, 1));
        }

        @Override
        public void setExpressInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * The callback is ignored, so no dislike dialog or choice ever reaches it.
         */
        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        }

        @Override
        public void render() {
            // This always reports success, never onRenderFail, and passes the view's current size,
            // which is 0 by 0 before layout.
            AdStandIn.post(() -> listener.onRenderSuccess(view, view.getWidth(), view.getHeight()));
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void destroy() {
        }

        @Override
        public void click() {
            listener.onAdClicked(view, 1);
        }

        @Override
        public void close() {
            listener.onAdDismiss();
        }
    }

    static final class Feed extends Base implements TTFeedAd {
        private final View videoView;
        private VideoAdListener videoListener;
        private TTNativeAd.AdInteractionListener listener;

        Feed(Context context) {
            videoView = AdStandIn.view(context, this::click);
        }

        @Override
        public String getTitle() {
            return "Ad";
        }

        @Override
        public String getDescription() {
            return "";
        }

        @Override
        public String getButtonText() {
            return "";
        }

        @Override
        public TTImage getIcon() {
            return new Image();
        }

        @Override
        public List<TTImage> getImageList() {
            return Collections.singletonList(new Image());
        }

        // A large image.
        @Override
        public int getImageMode() {
            return 3;
        }

        @Override
        public int getInteractionType() {
            return 0;
        }

        @Override
        public Bitmap getAdLogo() {
            return null;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                AdInteractionListener listener) {
            registerViewForInteraction(container, clickViews, creativeViews, null, listener);
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                View dislikeView, AdInteractionListener listener) {
            this.listener = listener;
            for (View view : clickViews) {
                // Only the click views get a listener; the creative views are ignored, so
                // onAdCreativeClick never fires, unlike the SDK.
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
            AdStandIn.whenShown(container, () -> listener.onAdShow(this));
        }

        @Override
        public View getAdView() {
            return videoView;
        }

        @Override
        public int getAdViewWidth() {
            return 16;
        }

        @Override
        public int getAdViewHeight() {
            return 9;
        }

        @Override
        public void setVideoAdListener(VideoAdListener listener) {
            videoListener = listener;
        }

        @Override
        public VideoAdListener getVideoAdListener() {
            return videoListener;
        }

        @Override
        public void destroy() {
        }

        @Override
        public void click() {
            if (listener != null) listener.onAdClicked(videoView, this);
        }

        @Override
        public void close() {
        }
    }
}
