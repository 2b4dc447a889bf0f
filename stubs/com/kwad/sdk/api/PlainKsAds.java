// Stand-in for the Kuaishou ad SDK, which is not served: the plain ads KsLoadManager hands out (standin.AdStandIn
// holds the switches). Shows, clicks and closes reach the listeners the app set; bid prices and lost bids are
// noted in AdStandIn.KS.bids.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.Collections;
import java.util.List;

import standin.AdStandIn;

final class PlainKsAds {
    private static final AdStandIn NET = AdStandIn.KS;

    private PlainKsAds() {
    }

    abstract static class Base implements AdStandIn.PlainAd {
        private int bidEcpm;

        public int getECPM() {
            // Every ad of this network gives the one price a test set on AdStandIn.KS, while the
            // real SDK gives each served ad its own eCPM.
            return NET.price;
        }

        public void setBidEcpm(int ecpm) {
            bidEcpm = ecpm;
            NET.bid("win " + ecpm);
        }

        public int getBidEcpm() {
            return bidEcpm;
        }

        public void reportAdExposureFailed(int status, AdExposureFailedReason reason) {
            // Only the winning price is noted and the status code is dropped here, while the real
            // SDK sends the status along with the reason.
            NET.bid("loss " + reason.winEcpm);
        }

        @Override
        public void complete() {
        }
    }

    static final class Splash extends Base implements KsSplashScreenAd {
        private SplashScreenAdInteractionListener listener;

        @Override
        public View getView(Context context, SplashScreenAdInteractionListener listener) {
            this.listener = listener;
            View view = AdStandIn.view(context, this::click);
            AdStandIn.whenShown(view, listener::onAdShowStart);
            return view;
        }

        @Override
        public void click() {
            listener.onAdClicked();
        }

        @Override
        public void close() {
            listener.onAdShowEnd();
        }
    }

    static final class Interstitial extends Base implements KsInterstitialAd {
        private AdInteractionListener listener;

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
            // The activity and config are ignored and nothing is drawn: the show is only announced
            // to the listener on the main looper, while the real SDK opens its own full-screen ad
            // page.
            AdStandIn.post(() -> {
                listener.onAdShow();
                listener.onVideoPlayStart();
            });
        }

        @Override
        public void click() {
            listener.onAdClicked();
        }

        @Override
        public void complete() {
            listener.onVideoPlayEnd();
        }

        @Override
        public void close() {
            listener.onAdClosed();
        }
    }

    static final class FullScreen extends Base implements KsFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
            AdStandIn.post(listener::onVideoPlayStart);
        }

        @Override
        public void click() {
            listener.onAdClicked();
        }

        @Override
        public void complete() {
            listener.onVideoPlayEnd();
        }

        @Override
        public void close() {
            listener.onPageDismiss();
        }
    }

    static final class Reward extends Base implements KsRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            AdStandIn.post(listener::onVideoPlayStart);
        }

        @Override
        public void click() {
            listener.onAdClicked();
        }

        @Override
        public void complete() {
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
        }

        @Override
        public void close() {
            listener.onPageDismiss();
        }
    }

    static final class Native extends Base implements KsNativeAd {
        private AdInteractionListener listener;

        @Override
        public String getProductName() {
            // A fixed title here, while the real SDK returns the product name of the served ad.
            return "Ad";
        }

        @Override
        public String getAdDescription() {
            return "";
        }

        @Override
        public String getAppIconUrl() {
            return NET.image();
        }

        // An image ad (1 is a video).
        @Override
        public int getMaterialType() {
            return 2;
        }

        @Override
        public List<KsImage> getImageList() {
            return NET.image().isEmpty() ? Collections.emptyList()
                    : Collections.singletonList((KsImage) NET::image);
        }

        @Override
        public String getAdSourceLogoUrl(int type) {
            // No source logo in this stub, while the real SDK returns the URL of the ad source's
            // logo.
            return null;
        }

        /**
         * The listener is dropped, so no video callback ever arrives, while the real SDK reports
         * playback of video ads to it.
         */
        @Override
        public void setVideoPlayListener(VideoPlayListener listener) {
        }

        @Override
        public View getVideoView(Context context, KsAdVideoPlayConfig config) {
            return AdStandIn.view(context, this::click);
        }

        @Override
        public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews,
                AdInteractionListener listener) {
            this.listener = listener;
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
            AdStandIn.whenShown(container, () -> listener.onAdShow(this));
        }

        @Override
        public void click() {
            if (listener != null) listener.onAdClicked(null, this);
        }

        @Override
        public void close() {
        }
    }
}
