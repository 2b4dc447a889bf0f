// Stand-in for the Kuaishou ad SDK, which is not served: only the members this app calls.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;

public interface KsNativeAd {
    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    interface VideoPlayListener {
        void onVideoPlayReady();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);
    }

    String getProductName();

    String getAdDescription();

    String getAppIconUrl();

    int getMaterialType();

    List<KsImage> getImageList();

    String getAdSourceLogoUrl(int type);

    int getECPM();

    void setBidEcpm(int ecpm);

    // Kotlin's property assignment (ad.bidEcpm = ...) needs a getter next to the setter.
    int getBidEcpm();

    void reportAdExposureFailed(int status, AdExposureFailedReason reason);

    void setVideoPlayListener(VideoPlayListener listener);

    View getVideoView(Context context, KsAdVideoPlayConfig config);

    void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews,
            AdInteractionListener listener);
}
