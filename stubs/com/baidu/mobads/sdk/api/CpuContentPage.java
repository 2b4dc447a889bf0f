// Stand-in for the Baidu SDK's content (CPU) feed, which is not served: no content comes from anywhere, so a page
// is built from the request itself: pageSize items of the "news" type whose title names the request's keywords
// (or, with none, its channel), the page and the item's place, with the request's sub-channel as description.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class CpuContentPage {
    static final int PAGE_SIZE = 10;

    private CpuContentPage() {
    }

    static List<IBasicCPUData> build(CPUAdRequest request, int pageIndex, int channelId) {
        String subject = request.keyWords != null ? request.keyWords : "channel " + channelId;
        List<IBasicCPUData> items = new ArrayList<>();
        for (int i = 1; i <= PAGE_SIZE; i++) {
            items.add(new Item(subject + " " + pageIndex + "-" + i, request.subChannelId));
        }
        return items;
    }

    private static final class Item implements IBasicCPUData {
        private final String title;
        private final String desc;

        Item(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }

        @Override public String getType() { return "news"; }
        @Override public String getTitle() { return title; }
        @Override public String getDesc() { return desc; }
        @Override public String getAuthor() { return ""; }
        @Override public String getUpdateTime() { return ""; }
        @Override public String getContentClickUrl() { return ""; }
        @Override public boolean isNeedDownloadApp() { return false; }
        @Override public String getBaiduLogoUrl() { return ""; }
        @Override public String getBrandName() { return ""; }
        @Override public String getHotId() { return ""; }
        @Override public String getHotWord() { return ""; }
        @Override public int getScore() { return 0; }
        @Override public String getImage() { return null; }
        @Override public List<String> getImageUrls() { return Collections.emptyList(); }
        @Override public List<String> getSmallImageUrls() { return Collections.emptyList(); }
        @Override public String getThumbUrl() { return ""; }

        @Override
        public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                CpuNativeStatusCB callback) {
        }
    }
}
