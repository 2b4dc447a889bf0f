// Stand-in for the Baidu ad SDK, which is not served: the plain feed ad BaiduNativeManager hands out. Clicks on
// the views it is registered with and its exposure reach the app's interaction listener.
package com.baidu.mobads.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.AdStandIn;

final class PlainResponse implements NativeResponse, AdStandIn.PlainAd {
    private static final AdStandIn NET = AdStandIn.BAIDU;
    private AdInteractionListener listener;

    @Override
    public String getTitle() {
        return "Ad";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return NET.image();
    }

    @Override
    public String getImageUrl() {
        return NET.image();
    }

    @Override
    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    @Override
    public MaterialType getMaterialType() {
        return MaterialType.NORMAL;
    }

    @Override
    public String getBaiduLogoUrl() {
        return null;
    }

    @Override
    public String getECPMLevel() {
        return PlainBaiduBid.ecpmLevel();
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
            AdInteractionListener listener) {
        this.listener = listener;
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        AdStandIn.whenShown(container, listener::onADExposed);
    }

    @Override
    public void biddingSuccess(Map<String, ?> params, BiddingListener listener) {
        PlainBaiduBid.report(true, params, listener);
    }

    @Override
    public void biddingFail(Map<String, ?> params, BiddingListener listener) {
        PlainBaiduBid.report(false, params, listener);
    }

    @Override
    public void click() {
        if (listener != null) listener.onAdClick();
    }

    @Override
    public void complete() {
    }

    @Override
    public void close() {
    }
}
