// Stand-in for the GDT ad SDK, which is not served: only the members this app calls.
// Both loads answer on the main looper with a plain ad (received, cached, rendered), or onNoAD while a test has
// made the network fail (standin.AdStandIn.GDT). Shown, it opens and is exposed; click() and close() are a
// test's (AdStandIn.PlainAd).
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;

import standin.AdStandIn;

public class UnifiedInterstitialAD implements IBidding, AdStandIn.PlainAd {
    private static final AdStandIn NET = AdStandIn.GDT;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        answer();
    }

    public void loadFullScreenAD() {
        answer();
    }

    public void show(Activity activity) {
        AdStandIn.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
        });
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public boolean isValid() {
        return loaded;
    }

    public int getECPM() {
        return NET.price;
    }

    public void destroy() {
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
        listener.onADClosed();
    }

    private void answer() {
        AdStandIn.post(() -> {
            if (NET.failing) {
                listener.onNoAD(new AdError(NET.failCode, NET.failMessage));
                return;
            }
            loaded = true;
            NET.handOut(this);
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }
}
