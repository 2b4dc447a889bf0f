// Stand-in for the Baidu ad SDK, which is not served: only the members this app calls.
package com.baidu.mobads.sdk.api;

/**
 * Keeps only the keywords and sub-channel, which CpuContentPage writes into the items it makes up;
 * the user id, font size, extras and other settings are dropped.
 */
public class CPUAdRequest {
    final String keyWords;
    final String subChannelId;

    private CPUAdRequest(String keyWords, String subChannelId) {
        this.keyWords = keyWords;
        this.subChannelId = subChannelId;
    }

    public static class Builder {
        private String keyWords;
        private String subChannelId;

        public Builder setDownloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder setCustomUserId(String userId) {
            return this;
        }

        public Builder setLpFontSize(CpuLpFontSize fontSize) {
            return this;
        }

        public Builder setSubChannelId(String subChannelId) {
            this.subChannelId = subChannelId;
            return this;
        }

        public Builder setListScene(int listScene) {
            return this;
        }

        public Builder setKeyWords(String keyWords) {
            this.keyWords = keyWords;
            return this;
        }

        public Builder addExtra(String key, String value) {
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest(keyWords, subChannelId);
        }
    }
}
