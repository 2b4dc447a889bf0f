// Stand-in for the Baidu ad SDK, which is not served: only the members this app calls.
// The load answers on the main looper with a plain splash ad (onADLoaded), or onAdFailed while a test has made the
// network fail (standin.AdStandIn.BAIDU); shown, it is a solid-colour "Ad" view in the container.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.AdStandIn;

public class SplashAd implements AdStandIn.PlainAd {
    private static final AdStandIn NET = AdStandIn.BAIDU;
    private final Context context;
    private final SplashInteractionListener listener;
    private boolean loaded;

    public SplashAd(Context context, String adPlaceId, SplashInteractionListener listener) {
        this.context = context;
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
            listener.onADLoaded();
        });
    }

    public boolean isReady() {
        return loaded;
    }

    public String getECPMLevel() {
        return PlainBaiduBid.ecpmLevel();
    }

    public void show(ViewGroup container) {
        View view = AdStandIn.view(context, this::click);
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        AdStandIn.whenShown(view, listener::onAdPresent);
    }

    public void destroy() {
    }

    @Override
    public void click() {
        listener.onAdClick();
    }

    @Override
    public void complete() {
    }

    @Override
    public void close() {
        listener.onAdDismissed();
    }
}
