// Stand-in for the Baidu ad SDK, which is not served: only the members this app calls.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;
import java.util.Map;

public interface NativeResponse {
    enum MaterialType {
        NORMAL, VIDEO
    }

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    MaterialType getMaterialType();

    String getBaiduLogoUrl();

    String getECPMLevel();

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
            AdInteractionListener listener);

    // Callers pass both Map<String, Any> and Map<String, String>.
    void biddingSuccess(Map<String, ?> params, BiddingListener listener);

    void biddingFail(Map<String, ?> params, BiddingListener listener);
}
