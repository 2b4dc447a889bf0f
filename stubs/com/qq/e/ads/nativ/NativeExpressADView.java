// Stand-in for the GDT ad SDK, which is not served: only the members this app calls.
// The plain express ad: a frame holding the solid-colour "Ad" view. On screen it is exposed; a click on it and a
// test's close() reach the listener of the load.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.IBidding;

import standin.AdStandIn;

public class NativeExpressADView extends FrameLayout implements IBidding, AdStandIn.PlainAd {
    private static final AdStandIn NET = AdStandIn.GDT;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(AdStandIn.view(context, this::click));
        AdStandIn.whenShown(this, () -> listener.onADExposure(this));
    }

    public void render() {
        AdStandIn.post(() -> listener.onRenderSuccess(this));
    }

    public void destroy() {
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
        listener.onADClicked(this);
    }

    @Override
    public void complete() {
    }

    @Override
    public void close() {
        listener.onADClosed(this);
    }
}
