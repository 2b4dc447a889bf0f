// Stand-in for the CSJ/Pangle ad SDK, which is not served: only the members this app calls.
package com.bytedance.sdk.dp;

import android.content.Context;

import androidx.fragment.app.Fragment;

public final class DPSdk {
    // Widgets hold an empty fragment: there is no news content without the SDK.
    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        @Override
        public IDPWidget createNewsOneTab(DPWidgetNewsParams params) {
            return Fragment::new;
        }

        @Override
        public IDPWidget createNewsTabs(DPWidgetNewsParams params) {
            return Fragment::new;
        }
    };

    private DPSdk() {
    }

    // Init always succeeds.
    public static void init(Context context, String configName, DPSdkConfig config) {
        if (config != null && config.initListener != null) {
            config.initListener.onInitComplete(true);
        }
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
