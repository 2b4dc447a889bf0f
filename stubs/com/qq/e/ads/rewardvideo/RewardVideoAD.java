// Stand-in for the GDT ad SDK, which is not served: only the members this app calls.
// The load answers on the main looper with a plain ad (onADLoad), or onError while a test has made the network
// fail (standin.AdStandIn.GDT). Shown, it shows and is exposed; click(), complete() (the reward) and close() are a
// test's (AdStandIn.PlainAd).
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import standin.AdStandIn;

public class RewardVideoAD implements IBidding, AdStandIn.PlainAd {
    private static final AdStandIn NET = AdStandIn.GDT;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.post(() -> {
            if (NET.failing) {
                listener.onError(new AdError(NET.failCode, NET.failMessage));
                return;
            }
            loaded = true;
            NET.handOut(this);
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        AdStandIn.post(() -> {
            listener.onADShow();
            listener.onADExpose();
        });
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
        listener.onADClick();
    }

    @Override
    public void complete() {
        listener.onVideoComplete();
        listener.onReward(new HashMap<>());
    }

    @Override
    public void close() {
        listener.onADClose();
    }
}
