// Stand-in for the GDT ad SDK, which is not served: only the members this app calls.
// The load answers on the main looper with one plain self-render ad (PlainNativeData), or onNoAD while a test has
// made the network fail (standin.AdStandIn.GDT).
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.Collections;

import standin.AdStandIn;

public class NativeUnifiedAD {
    private static final AdStandIn NET = AdStandIn.GDT;
    private final Context context;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadData(int count) {
        AdStandIn.post(() -> {
            if (NET.failing) {
                listener.onNoAD(new AdError(NET.failCode, NET.failMessage));
                return;
            }
            listener.onADLoaded(Collections.singletonList(NET.handOut(new PlainNativeData(context))));
        });
    }
}
