// Stand-in for the Baidu ad SDK, which is not served: only the members this app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * Keeps only the init listener and drops the app id, name and other builder settings; init counts
 * a start and calls success at once instead of contacting the SDK's servers.
 */
public class BDAdConfig {
    private final BDAdInitListener initListener;

    private BDAdConfig(BDAdInitListener initListener) {
        this.initListener = initListener;
    }

    public interface BDAdInitListener {
        void success();

        void fail();
    }

    public void preInit() {
    }

    // Init always succeeds (counted in standin.AdStandIn.BAIDU.starts); its ads are plain ads.
    public void init() {
        standin.AdStandIn.BAIDU.starts++;
        if (initListener != null) {
            initListener.success();
        }
    }

    public static class Builder {
        private BDAdInitListener initListener;

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener listener) {
            this.initListener = listener;
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setHttps(boolean https) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(initListener);
        }
    }
}
