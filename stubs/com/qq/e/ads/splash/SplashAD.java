// Stand-in for the GDT ad SDK, which is not served: only the members this app calls.
// The fetch answers on the main looper with a plain splash ad (onADLoaded), or onNoAD while a test has made the
// network fail (standin.AdStandIn.GDT); shown, it is a solid-colour "Ad" view in the container.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;

import standin.AdStandIn;

public class SplashAD implements IBidding, AdStandIn.PlainAd {
    private static final AdStandIn NET = AdStandIn.GDT;
    private final Context context;
    private final SplashADListener listener;
    private boolean loaded;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchFullScreenAdOnly() {
        AdStandIn.post(() -> {
            if (NET.failing) {
                listener.onNoAD(new AdError(NET.failCode, NET.failMessage));
                return;
            }
            loaded = true;
            NET.handOut(this);
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
        });
    }

    public void showFullScreenAd(ViewGroup container) {
        View view = AdStandIn.view(context, this::click);
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onADPresent();
        AdStandIn.whenShown(view, listener::onADExposure);
    }

    public boolean isValid() {
        return loaded;
    }

    public int getECPM() {
        return NET.price;
    }

    @Override
    public void sendWinNotification(int price) {
        NET.bid("win " + price);
    }

    @Override
    public void sendLossNotification(int price, int reason, String winner) {
        NET.bid("loss " + price + " " + reason);
    }

    @Override
    public void click() {
        listener.onADClicked();
    }

    @Override
    public void complete() {
    }

    @Override
    public void close() {
        listener.onADDismissed();
    }
}
