// Stand-in for the GDT ad SDK, which is not served: only the members this app calls.
// The load answers on the main looper with one plain express view (NativeExpressADView), or onNoAD while a test
// has made the network fail (standin.AdStandIn.GDT).
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

import standin.AdStandIn;

public class NativeExpressAD {
    private static final AdStandIn NET = AdStandIn.GDT;

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);
    }

    private final Context context;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAD(int count) {
        AdStandIn.post(() -> {
            if (NET.failing) {
                listener.onNoAD(new AdError(NET.failCode, NET.failMessage));
                return;
            }
            listener.onADLoaded(Collections.singletonList(NET.handOut(new NativeExpressADView(context, listener))));
        });
    }
}
