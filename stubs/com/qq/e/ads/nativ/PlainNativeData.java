// Stand-in for the GDT ad SDK, which is not served: the plain self-render ad NativeUnifiedAD hands out. Its views
// show the plain ad (a solid colour; the media view holds the "Ad" view); clicks on the views it is bound to and
// its exposure reach the app's event listener.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Collections;
import java.util.List;

import standin.AdStandIn;

final class PlainNativeData implements NativeUnifiedADData, AdStandIn.PlainAd {
    private static final AdStandIn NET = AdStandIn.GDT;
    private final Context context;
    private NativeADEventListener listener;

    PlainNativeData(Context context) {
        this.context = context;
    }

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
    public String getButtonText() {
        return "";
    }

    // An image ad.
    @Override
    public int getAdPatternType() {
        return 1;
    }

    @Override
    public List<String> getImgList() {
        return NET.image().isEmpty() ? Collections.emptyList() : Collections.singletonList(NET.image());
    }

    @Override
    public int getECPM() {
        return NET.price;
    }

    @Override
    public boolean isValid() {
        // Always true here, while the real SDK returns false once the ad has expired.
        return true;
    }

    @Override
    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
            List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> click());
        }
        AdStandIn.whenShown(container, () -> listener.onADExposed());
    }

    @Override
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener mediaListener) {
        mediaView.addView(AdStandIn.view(context, this::click));
    }

    /**
     * The ad's image URLs and defaultImageRes are ignored and each view gets one solid colour,
     * while the real SDK loads the ad's images into these views.
     */
    @Override
    public void bindImageViews(List<ImageView> imageViews, int defaultImageRes) {
        for (ImageView view : imageViews) {
            view.setImageDrawable(new ColorDrawable(0xFF3F51B5));
        }
    }

    @Override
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
        if (listener != null) listener.onADClicked();
    }

    @Override
    public void complete() {
    }

    @Override
    public void close() {
    }
}
