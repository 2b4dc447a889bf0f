// Stand-in for the Baidu ad SDK, which is not served: only the members this app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.AdStandIn;

public class BaiduNativeManager {
    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String msg, NativeResponse response);

        void onNoAd(int code, String msg, NativeResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public BaiduNativeManager(Context context, String adPlaceId) {
    }

    // Answers on the main looper with one plain feed ad (PlainResponse), or onNoAd while a test has made the
    // network fail (standin.AdStandIn.BAIDU).
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        AdStandIn net = AdStandIn.BAIDU;
        AdStandIn.post(() -> {
            if (net.failing) {
                listener.onNoAd(net.failCode, net.failMessage, null);
                return;
            }
            listener.onNativeLoad(Collections.singletonList(net.handOut(new PlainResponse())));
        });
    }
}
