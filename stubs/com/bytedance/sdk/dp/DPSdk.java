// Stand-in for the CSJ/Pangle ad SDK, which is not served: only the members this app calls.
package com.bytedance.sdk.dp;

import android.content.Context;

import androidx.fragment.app.Fragment;

public final class DPSdk {
    // The config name the app passed to init, which the news widgets show.
    static String configName;

    // Widgets hold the stand-in news fragment, which lists what the app passed (see DPNewsFragment).
    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        @Override
        public IDPWidget createNewsOneTab(DPWidgetNewsParams params) {
            Fragment fragment = new DPNewsFragment(params, true);
            return () -> fragment;
        }

        @Override
        public IDPWidget createNewsTabs(DPWidgetNewsParams params) {
            Fragment fragment = new DPNewsFragment(params, false);
            return () -> fragment;
        }
    };

    private DPSdk() {
    }

    // Init always succeeds.
    public static void init(Context context, String configName, DPSdkConfig config) {
        DPSdk.configName = configName;
        if (config != null && config.initListener != null) {
            config.initListener.onInitComplete(true);
        }
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
