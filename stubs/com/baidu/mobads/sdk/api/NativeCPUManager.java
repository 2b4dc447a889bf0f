// Stand-in for the Baidu ad SDK, which is not served: only the members this app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;

public class NativeCPUManager {
    private final CPUAdListener listener;
    private CPUAdRequest request = new CPUAdRequest.Builder().build();

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> data);

        void onAdError(String msg, int code);

        void onDisLikeAdClick(int position, String reason);

        void onLpCustomEventCallBack(HashMap<String, Object> params, DataPostBackListener postBackListener);

        void onExitLp();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    // The app only receives it in onLpCustomEventCallBack and never calls it.
    public interface DataPostBackListener {
    }

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.listener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
        this.request = request;
    }

    public void setRequestTimeoutMillis(int millis) {
    }

    // Answers on the main thread with a page built from the request (CpuContentPage).
    public void loadAd(int pageIndex, int channelId, boolean refresh) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(CpuContentPage.build(request, pageIndex, channelId)));
    }
}
